package com.dalvero.ctz.account

/** Notified when the current user data changes. */
interface UserDataChangeListener {
    /**
     * ud may be null, so implementations must handle that case.
     */
    suspend fun userDataChanged(ud: UserData?)
}
