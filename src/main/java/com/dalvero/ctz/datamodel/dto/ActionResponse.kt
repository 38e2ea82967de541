/*
 * Serializable action result that carries only a response status code.
 */
package com.dalvero.ctz.datamodel.dto

import com.dalvero.ctz.comm.ResponseCodesEnum
import kotlinx.serialization.Serializable

@Serializable
class ActionResponse(val status: ResponseCodesEnum) {

    companion object {
        /**
         * Shared ready-made instance for the unexpected-error status.
         */
        val UnexpectedErrorResponse = ActionResponse(ResponseCodesEnum.UNEXPECTED_ERROR)
    }

}
