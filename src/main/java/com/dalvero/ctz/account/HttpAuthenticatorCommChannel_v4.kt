/*
 * Performs the login request against a caller-given server address and returns both the decoded
 * user response and a failure reason. tryAuthenticate resets exceptionType, then posts through
 * HttpCommChannel_v3 with UserResponse.NIL_RESPONSE as the error value. When the request fails,
 * the handler given to the channel only records a reason in exceptionType and shows nothing to the
 * user. Both values are then packed into a TryResult, so exceptionType is read right after this
 * call's own request.
 */
package com.dalvero.ctz.account

import com.dalvero.app.comm.HttpCommChannel_v3
import com.dalvero.app.comm.HttpErrorHandler_v3
import com.dalvero.app.comm.ResponseStatus
import com.dalvero.ctz.CtzConfig
import com.dalvero.ctz.account.AuthenticateExceptionType.*
import com.dalvero.ctz.datamodel.dto.RequestParams
import com.dalvero.ctz.datamodel.dto.RequestType
import com.dalvero.ctz.datamodel.dto.UserResponse
import io.ktor.client.features.ClientRequestException
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import kotlinx.serialization.json.Json

/**
 * Authenticates a user on a server: the USER_REQUEST of the protocol described in `HttpCtzComm_v3`.
 */
class HttpAuthenticatorCommChannel_v4(private val cfg: CtzConfig, private val imei: String) {

    companion object {
        const val VERSION = 1
    }

    private val json = Json { ignoreUnknownKeys = true }

    // set by the error handler when a request fails
    private var exceptionType = NO_EXCEPTION

    private val channel = HttpCommChannel_v3(cfg, object : HttpErrorHandler_v3 {

        override suspend fun onServerDownException() { exceptionType = SERVER_DOWN }

        override suspend fun onUnreachableNetworkException() { exceptionType = NO_INTERNET }

        override suspend fun onUnknownException(ex: Throwable) { exceptionType = UNKNOWN_EXCEPTION }

        override suspend fun onClientRequestExceptionResult(cre: ClientRequestException) {
            // ROOT_REJECTED, USER_NA and WRONG_PASSWORD all collapse into INVALID_CREDENTIALS,
            // USER_BLOCKED keeps its own type, and any other status becomes UNKNOWN_EXCEPTION.
            exceptionType = when (cre.response.status.value) {
                ResponseStatus.ROOT_REJECTED, ResponseStatus.USER_NA, ResponseStatus.WRONG_PASSWORD -> INVALID_CREDENTIALS
                ResponseStatus.USER_BLOCKED -> USER_BLOCKED
                else -> UNKNOWN_EXCEPTION
            }
        }
    })

    suspend fun tryAuthenticate(loginData: LoginData, url: String): TryResult {
        // Reset first, so a reason left over from an earlier failed attempt is not reported for a
        // successful one.
        exceptionType = NO_EXCEPTION
        val userResponse = channel.makeRequest(UserResponse.NIL_RESPONSE) { httpClient ->
            json.decodeFromString<UserResponse>(httpClient.post<String>("http://$url/${cfg.servletUrlPattern}") {
                parameter(RequestParams.REQUEST_TYPE, RequestType.USER_REQUEST.name)
                parameter(RequestParams.REQUEST_VERSION, VERSION)
                parameter(RequestParams.USER_NAME, loginData.userName)
                parameter(RequestParams.PASSWD_MD5, loginData.md5Password)
                parameter(RequestParams.IMEI, imei)
            })
        }
        return TryResult(exceptionType, userResponse)
    }
}
