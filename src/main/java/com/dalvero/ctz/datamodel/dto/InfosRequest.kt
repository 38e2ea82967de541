package com.dalvero.ctz.datamodel.dto

import kotlinx.serialization.Serializable

/**
 * This request is used to get an update of the infos.
 */
@Serializable
class InfosRequest (
    val userName: String, val adminTimestamp: Long): BaseCtzRequest
{
    // Getter-only properties have no backing field, so kotlinx.serialization leaves them out of
    // the encoded form.
    override val requestType: RequestType
        get() = RequestType.INFOS_REQUEST
    override val version: Int
        get() = VERSION

    companion object {
        const val VERSION = 1
    }

}
