/*
 * Suspend job that sends a zone change request and stores the resulting status, then cancels the
 * app's delay job.
 */
package com.dalvero.ctz

import com.dalvero.ctz.comm.ResponseCodesEnum
import com.dalvero.ctz.datamodel.dto.ModifyZonesRequest
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin

/**
 * Processo suspend per l'invio della modifica zone.
 */
internal class CtzAppSendModifyZonesRequestJobClosure(private val responseStatus:AtomicReference<ResponseCodesEnum?>, private val app:CtzApp, private val mzReq:ModifyZonesRequest)
        : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

        // A missing comm object or a null status stores UNEXPECTED_ERROR instead, so this set
        // never stores null.
        responseStatus.set(app.ctzComm?.sendActionRequest(mzReq)?.status ?: ResponseCodesEnum.UNEXPECTED_ERROR)
        app.delayJob?.cancelAndJoin()

        return
    }
}
