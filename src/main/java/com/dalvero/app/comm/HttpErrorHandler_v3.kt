/*
 * Declares the suspending callbacks HttpCommChannel_v3 calls to report each kind of request
 * failure.
 */
package com.dalvero.app.comm

import io.ktor.client.features.ClientRequestException

interface HttpErrorHandler_v3 {

    suspend fun onServerDownException()
    suspend fun onUnreachableNetworkException()
    suspend fun onUnknownException(ex: Throwable)
    suspend fun onClientRequestExceptionResult(cre: ClientRequestException)
}
