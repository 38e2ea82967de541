package com.dalvero.app

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/**
 * Base for app classes. `execSync` serializes actions so that only one holds `sync` at a time.
 */
abstract class AeroApp<X: AeroAppContext>(
    val ctx: X
) {
    protected val sync = Mutex()

    protected var isForeground = true
    protected var temporaryStopRunLoop = false

    /**
    * Synchronize a method invocation.
    *
    * @param action - block of code to run on the main dispatcher while holding the lock.
    *
    * @return a reference to the launched coroutine
    */
    protected fun execSync(action: suspend () -> Unit): Job =

        CoroutineScope(Dispatchers.Main).launch {

            // Locking before `try` means a job cancelled while waiting never calls `unlock` on a
            // lock it does not hold.
            sync.lock(); try {

                action()

            } finally {

                sync.unlock()
            }
        }
}
