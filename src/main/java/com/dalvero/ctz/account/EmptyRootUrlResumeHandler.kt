/*
 * Resume callback for the root-URL result that ignores the cancellation cause.
 */
package com.dalvero.ctz.account

internal object EmptyRootUrlResumeHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {}
}
