package com.dalvero.ctz.datamodel.dto

import kotlinx.serialization.Serializable

/**
 * @see RequestType.MODIFY_LOCATION_REQUEST
 *
 * @property locationName the new name of the location of `alias`
 */
@Serializable
class ModifyLocationRequest(
    val alias: String,
    val IMEI: String,
    val userName: String,
    val passwdMD5: String,
    val locationName: String
) : BaseCtzRequest {
    override val requestType: RequestType
        get() = RequestType.MODIFY_LOCATION_REQUEST

    override val version: Int
        get() = VERSION

    companion object {
        const val VERSION = 1
    }
}
