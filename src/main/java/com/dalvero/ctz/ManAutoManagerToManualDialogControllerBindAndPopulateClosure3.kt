/*
 * Zero-argument function object that calls updateTemp on its given controller when invoked.
 */
package com.dalvero.ctz

internal class ManAutoManagerToManualDialogControllerBindAndPopulateClosure3(
    private val controller: ManAutoManager.ToManualDialogController
) : () -> Unit {
    override fun invoke() {
        controller.updateTemp()
    }
}
