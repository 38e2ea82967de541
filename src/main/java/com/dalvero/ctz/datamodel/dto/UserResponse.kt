/*
 * Serializable response carrying a status code, a list of alias infos, an admin timestamp, the
 * client type and two session flags.
 */
package com.dalvero.ctz.datamodel.dto

import com.dalvero.ctz.comm.ResponseCodesEnum
import kotlinx.serialization.Serializable

@Serializable
data class UserResponse(
    val status: ResponseCodesEnum,
    val aliasInfos: List<AliasInfo>,
    val adminTimestamp: Long,
    val clientType: ClientType,
    val isReadWriteSession: Boolean,
    val aliasUnbinded: Boolean
) {
    companion object {
        /**
         * Shared constant instance with status NIL_RESPONSE, an empty alias list, a zero
         * timestamp, NORMAL client type and both flags false.
         */
        val NIL_RESPONSE = UserResponse(
            status = ResponseCodesEnum.NIL_RESPONSE,
            aliasInfos = listOf(),
            adminTimestamp = 0L,
            clientType = ClientType.NORMAL,
            isReadWriteSession = false,
            aliasUnbinded = false
        )
    }
}
