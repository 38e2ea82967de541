/*
 * Wraps one shared Ktor HTTP client and turns request failures into error-handler callbacks plus a
 * fallback value chosen by the caller. Callers pass a suspending block to makeRequest, which runs
 * it with the client. On failure the exception is printed and classified, first by type and then
 * by simple class name. It is then routed to one HttpErrorHandler_v3 method, and the fallback is
 * returned once that call finishes.
 */
package com.dalvero.app.comm

import com.dalvero.app.AeroConfig
import io.ktor.client.HttpClient
import io.ktor.client.features.ClientRequestException
import io.ktor.client.features.Charsets
import io.ktor.client.features.HttpRequestTimeoutException
import io.ktor.client.features.HttpTimeout
import io.ktor.client.features.ServerResponseException
import io.ktor.network.sockets.ConnectTimeoutException

class HttpCommChannel_v3(
    cfg: AeroConfig,
    private val errorHandler: HttpErrorHandler_v3
) {
    companion object {

        /**
         * These sets match by simple class name, so a class with one of these names matches
         * whatever its package; const values are inlined, so using them before their declarations
         * is fine.
         */
        private val NO_INTERNET_EXCEPTIONS: Set<String> = setOf(CONNECT_EXCEPTION)

        private val SEVER_DOWN_EXCEPTIONS: Set<String> = setOf(
            SOCKET_TIMEOUT_EXCEPTION,
            SOCKET_EXCEPTION,
            UNKNOWN_HOST_EXCEPTION,
            PROTOCOL_EXCEPTION
        )

        private const val CONNECT_EXCEPTION = "ConnectException"
        private const val SOCKET_TIMEOUT_EXCEPTION = "SocketTimeoutException"
        private const val SOCKET_EXCEPTION = "SocketException"
        private const val UNKNOWN_HOST_EXCEPTION = "UnknownHostException"
        private const val PROTOCOL_EXCEPTION = "ProtocolException"
    }

    private val httpClient = HttpClient {

        // With expectSuccess on, 4xx responses throw ClientRequestException and 5xx responses
        // throw ServerResponseException, and both reach the catch clauses in makeRequest.
        expectSuccess = true

        install(HttpTimeout) {
            requestTimeoutMillis = cfg.requestTimeoutMillis
            connectTimeoutMillis = cfg.connectTimeoutMillis
        }

        Charsets {

            // UTF-8 is used when a response declares no charset.
            responseCharsetFallback = Charsets.UTF_8
            register(Charsets.UTF_8)
        }
    }

    /**
     * Runs [action] with the shared client; on failure the error handler is notified
     * and [error_value] is returned.
     */
    suspend fun <T> makeRequest(
        error_value: T,
        action: suspend (httpClient: HttpClient) -> T
    ): T {

        try {

            return action(httpClient)

        } catch (e: ClientRequestException) { println("HttpCommChannel_v3 - $e")

            // The exception goes to the handler with its response, so a custom 4xx status such as
            // 463 (WRONG_PASSWORD) stays readable there.
            errorHandler.onClientRequestExceptionResult(e)

        } catch (e: HttpRequestTimeoutException) { println("HttpCommChannel_v3 - $e")

            // Request timeouts, connect timeouts and 5xx responses are all reported as server
            // down.
            errorHandler.onServerDownException()

        } catch (e: ConnectTimeoutException) { println("HttpCommChannel_v3 - $e")

            errorHandler.onServerDownException()

        } catch (e: ServerResponseException) { println("HttpCommChannel_v3 - $e")

            errorHandler.onServerDownException()

        } catch (e: Throwable) { println("HttpCommChannel_v3 - $e"); val tName = e::class.simpleName

            // For example, java.net.ConnectException goes to onUnreachableNetworkException and
            // SocketTimeoutException goes to server down; any other name goes to
            // onUnknownException with the exception.
            if (tName in NO_INTERNET_EXCEPTIONS)

                errorHandler.onUnreachableNetworkException()

            else if (tName in SEVER_DOWN_EXCEPTIONS)

                errorHandler.onServerDownException()

            else errorHandler.onUnknownException(e)
        }

        // Reached only after a caught failure; a successful action returns its own result earlier.
        return error_value
    }
}
