/*
 * Serializable request carrying device and user identity plus a list of zone admin changes, with
 * its type and version fixed by getters.
 */
package com.dalvero.ctz.datamodel.dto

import kotlinx.serialization.Serializable

@Serializable
class ModifyZonesRequest(
    val alias: String,
    val IMEI: String,
    val userName: String,
    val passwdMD5: String,
    val zonesAdminChanges: List<ZoneAdmin>
) : BaseCtzRequest {
    /**
     * These getters have no backing field, so kotlinx.serialization leaves them out of the encoded
     * request.
     */
    override val requestType: RequestType
        get() = RequestType.MODIFY_ZONES_REQUEST

    override val version: Int
        get() = VERSION

    companion object {
        const val VERSION = 1
    }
}
