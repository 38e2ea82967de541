/*
 * On cancel, closes the URL dialog and resumes the waiting coroutine with an empty string instead
 * of cancelling it.
 */
package com.dalvero.ctz.account

import com.dalvero.ctz.ui.CtzAskUrlDialog

import kotlinx.coroutines.CancellableContinuation

internal class RootUrlCancelAction(
    private val askDialog: CtzAskUrlDialog,
    private val cont: CancellableContinuation<String>
) : () -> Unit {
    override fun invoke() {
        askDialog.dismiss()
        cont.resume("", EmptyRootUrlResumeHandler)
    }
}
