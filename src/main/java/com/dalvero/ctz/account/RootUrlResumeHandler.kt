/*
 * Resume callback for a submitted root URL that ignores the cancellation cause.
 */
package com.dalvero.ctz.account

internal object RootUrlResumeHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {}
}
