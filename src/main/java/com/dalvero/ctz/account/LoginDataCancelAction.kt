/*
 * When invoked, closes the login dialog and resumes the waiting coroutine with
 * LoginProcessor.EMPTY_LOGIN_DATA, so cancelling the dialog still delivers a value instead of
 * cancelling.
 */
package com.dalvero.ctz.account

import com.dalvero.ctz.ui.CtzLoginDialog

import kotlinx.coroutines.CancellableContinuation

internal class LoginDataCancelAction(
    private val ld: CtzLoginDialog,
    private val cont: CancellableContinuation<LoginData>
) : () -> Unit {
    override fun invoke() {
        ld.dismiss()
        cont.resume(LoginProcessor.EMPTY_LOGIN_DATA, EmptyLoginDataResumeHandler)
    }
}
