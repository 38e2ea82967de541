/*
 * On submit, closes the URL dialog and resumes the waiting coroutine with the current text of its
 * urlCombo.
 */
package com.dalvero.ctz.account

import com.dalvero.ctz.ui.CtzAskUrlDialog

import kotlinx.coroutines.CancellableContinuation

internal class RootUrlSubmitAction(
    private val askDialog: CtzAskUrlDialog,
    private val cont: CancellableContinuation<String>
) : () -> Unit {
    override fun invoke() {
        askDialog.dismiss()
        cont.resume(askDialog.urlCombo.text, RootUrlResumeHandler)
    }
}
