/*
 * Serializable request carrying login credentials and three timestamps, which reports itself to
 * BaseCtzRequest as a CHANGES_REQUEST at VERSION 1.
 */
package com.dalvero.ctz.datamodel.dto

import kotlinx.serialization.Serializable

@Serializable
class ChangesRequest(
    val alias: String,
    val IMEI: String,
    val userName: String,
    val passwdMD5: String,
    val dataTimestamp: Long,
    val zoneTimestamp: Long,
    var strategyTimestamp: Long
) : BaseCtzRequest
{
    companion object {
        const val VERSION = 1
    }

    override val requestType: RequestType get() {
        return RequestType.CHANGES_REQUEST
    }

    // Every instance reports the companion constant rather than a per-object value.
    override val version: Int get() {
        return VERSION
    }
}
