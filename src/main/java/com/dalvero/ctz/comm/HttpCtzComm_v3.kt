package com.dalvero.ctz.comm

import com.dalvero.app.comm.HttpCommChannel_v3
import com.dalvero.ctz.CtzAppContext
import com.dalvero.ctz.datamodel.dto.ActionResponse
import com.dalvero.ctz.datamodel.dto.BaseCtzRequest
import com.dalvero.ctz.datamodel.dto.ChangesRequest
import com.dalvero.ctz.datamodel.dto.ChangesResponse
import com.dalvero.ctz.datamodel.dto.InfosRequest
import com.dalvero.ctz.datamodel.dto.RequestParams
import com.dalvero.ctz.datamodel.dto.UserResponse
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.http.ContentType
import io.ktor.http.content.TextContent
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

/**
 * The CTZ protocol. Every request is an HTTP POST to [url] (`http://host:port/ctzclient`) with the
 * query parameters [RequestParams.REQUEST_TYPE] (the request's `RequestType` name) and
 * [RequestParams.REQUEST_VERSION] (its version); the body is the request object as JSON
 * (its own class's serializer, no type discriminator).
 * The answer is a JSON body: [UserResponse] for INFOS_REQUEST, [ChangesResponse] for CHANGES_REQUEST,
 * [ActionResponse] for the other (action) requests.
 * The login (USER_REQUEST, see `HttpAuthenticatorCommChannel_v4`) has no body: it sends
 * [RequestParams.USER_NAME], [RequestParams.PASSWD_MD5] and [RequestParams.IMEI] as query parameters
 * and gets a [UserResponse].
 * A rejected request is answered with an HTTP error status of `ResponseStatus` (461 root rejected,
 * 462 user not available, 463 wrong password, 464 user blocked).
 */
internal class HttpCtzComm_v3(ctx: CtzAppContext, private val url: String) : CtzComm {

    private val channel = HttpCommChannel_v3(ctx, CtzHttpErrorHandler(ctx))
    private val json = Json { ignoreUnknownKeys = true }

    private suspend inline fun <reified T> post(req: BaseCtzRequest, errorValue: T?): T? =
        channel.makeRequest(errorValue) { httpClient ->
            json.decodeFromString<T>(httpClient.post<String>(url) {
                parameter(RequestParams.REQUEST_TYPE, req.requestType.name)
                parameter(RequestParams.REQUEST_VERSION, req.version)
                body = TextContent(json.encodeToString(serializer(req.javaClass), req), ContentType.Application.Json)
            })
        }

    override suspend fun sendActionRequest(req: BaseCtzRequest): ActionResponse? =
        post(req, ActionResponse.UnexpectedErrorResponse)

    override suspend fun getChanges(cr: ChangesRequest): ChangesResponse? = post(cr, null)

    override suspend fun getUserInfos(infos_request: InfosRequest): UserResponse? = post(infos_request, null)
}
