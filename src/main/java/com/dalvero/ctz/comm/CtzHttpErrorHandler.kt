/*
 * Turns each request failure reported by the HTTP channel into an error dialog with a localized
 * message. Each callback picks a message text, and show switches to the main dispatcher before
 * displaying it, whatever coroutine context the callback runs in.
 */
package com.dalvero.ctz.comm

import com.dalvero.app.comm.HttpErrorHandler_v3
import com.dalvero.app.comm.ResponseStatus
import com.dalvero.ctz.CtzAppContext
import io.ktor.client.features.ClientRequestException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Shows the communication errors of the app's requests to the user. */
internal class CtzHttpErrorHandler(private val ctx: CtzAppContext) : HttpErrorHandler_v3 {

    override suspend fun onServerDownException() = show(ctx.messages.serverDown)

    override suspend fun onUnreachableNetworkException() = show(ctx.messages.networkUnreachable)

    override suspend fun onUnknownException(ex: Throwable) = show(ctx.messages.unknownError)

    override suspend fun onClientRequestExceptionResult(cre: ClientRequestException) = show(
        when (cre.response.status.value) {
            ResponseStatus.ROOT_REJECTED -> ctx.messages.rootRejected
            ResponseStatus.USER_NA -> ctx.messages.userNa
            ResponseStatus.WRONG_PASSWORD -> ctx.messages.wrongPwd
            ResponseStatus.USER_BLOCKED -> ctx.messages.userBlocked
            else -> ctx.messages.unknownError
        }
    )

    private suspend fun show(text: String) = withContext(Dispatchers.Main) {
        ctx.system.dialogs.showMessage(ctx.messages.error, text)
    }
}
