/*
 * Suspend job that only waits for the delay returned by the app's updateLoopDelayInterval, in
 * milliseconds, then ends.
 */
package com.dalvero.ctz

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Attende l'intervallo di aggiornamento del ciclo dell'activity.
 */
internal class CtzAppStartUpdateLoopClosure1x1(private val app:CtzApp) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(app.updateLoopDelayInterval())
        return
    }
}
