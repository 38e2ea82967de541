/*
 * Zero-argument function object that calls save on its given controller.
 */
package com.dalvero.ctz

internal class ManAutoManagerToManualDialogControllerBindAndPopulateClosure(
    private val controller: ManAutoManager.ToManualDialogController
) : () -> Unit {
    override fun invoke() {
        controller.save()
    }
}
