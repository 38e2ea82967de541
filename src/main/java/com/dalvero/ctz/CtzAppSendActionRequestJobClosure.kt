/*
 * Suspend job that sends an action request, stores the response in the shared AtomicReference,
 * switches app polling to fast, then cancels the app's delay job.
 */
package com.dalvero.ctz

import com.dalvero.ctz.comm.HttpCtzComm_v3
import com.dalvero.ctz.datamodel.dto.ActionResponse
import com.dalvero.ctz.datamodel.dto.BaseCtzRequest
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin

/**
 * Processo suspend per l'invio di un comando.
 */
internal class CtzAppSendActionRequestJobClosure(private val actionResponse: AtomicReference<ActionResponse?>, private val crtComm: HttpCtzComm_v3, private val req: BaseCtzRequest,
                                                 private val app:CtzApp) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        actionResponse.set(crtComm.sendActionRequest(req))

        app.pollingInterval.startFastPolling()

        // cancelAndJoin suspends until that job has finished; if delayJob is null, this step is
        // skipped.
        app.delayJob?.cancelAndJoin()
        return
    }
}
