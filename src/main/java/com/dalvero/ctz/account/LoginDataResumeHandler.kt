/*
 * Resume callback for submitted login data that does nothing with the cancellation cause.
 */
package com.dalvero.ctz.account

internal object LoginDataResumeHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {}
}
