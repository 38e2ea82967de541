package com.dalvero.ctz.datamodel.dto

import kotlinx.serialization.Serializable

/**
 * @see RequestType.CHANGE_PASSWORD_REQUEST
 *
 * @property passwdMD5 md5 of the current password
 * @property newPasswdMD5 md5 of the new password
 */
@Serializable
class UserPwdRequest(
    val userName: String,
    val IMEI: String,
    val passwdMD5: String,
    val newPasswdMD5: String
) : BaseCtzRequest {
    override val requestType: RequestType
        get() = RequestType.CHANGE_PASSWORD_REQUEST

    override val version: Int
        get() = VERSION

    companion object {
        const val VERSION = 1
    }
}
