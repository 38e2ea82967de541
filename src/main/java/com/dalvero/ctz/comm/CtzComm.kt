/*
 * Declares the suspending calls for sending a request, fetching changes and fetching user infos.
 * Every call returns a nullable response, so callers must handle a null result.
 */
package com.dalvero.ctz.comm

import com.dalvero.ctz.datamodel.dto.ActionResponse
import com.dalvero.ctz.datamodel.dto.BaseCtzRequest
import com.dalvero.ctz.datamodel.dto.ChangesRequest
import com.dalvero.ctz.datamodel.dto.ChangesResponse
import com.dalvero.ctz.datamodel.dto.InfosRequest
import com.dalvero.ctz.datamodel.dto.UserResponse

internal interface CtzComm {

    suspend fun sendActionRequest(req: BaseCtzRequest): ActionResponse?
    suspend fun getChanges(cr: ChangesRequest): ChangesResponse?
    suspend fun getUserInfos(infos_request: InfosRequest): UserResponse?
}
