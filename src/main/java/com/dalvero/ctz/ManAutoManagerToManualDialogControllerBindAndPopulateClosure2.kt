/*
 * Zero-argument function object that dismisses the dialog held by its given controller.
 */
package com.dalvero.ctz

internal class ManAutoManagerToManualDialogControllerBindAndPopulateClosure2(
    private val controller: ManAutoManager.ToManualDialogController
) : () -> Unit {
    override fun invoke() {
        controller.dialog.dismiss()
    }
}
