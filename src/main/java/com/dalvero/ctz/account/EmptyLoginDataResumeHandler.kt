/*
 * Resume callback for login data that ignores the cancellation cause.
 */
package com.dalvero.ctz.account

internal object EmptyLoginDataResumeHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {}
}
