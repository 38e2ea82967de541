/*
 * Closes the URL dialog when invoked with a throwable; the throwable itself is not used.
 */
package com.dalvero.ctz.account

import com.dalvero.ctz.ui.CtzAskUrlDialog

internal class RootUrlDismissOnError(
    private val askDialog: CtzAskUrlDialog
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        askDialog.dismiss()
    }
}
