/*
 * Zero-argument callback that forwards each call to the binder's showInfoMessage.
 */
package com.dalvero.ctz

internal class InfoBoxUiBinderBindButtonsClosure(private val binder: InfoBoxUiBinder) : () -> Unit {
    override fun invoke() = binder.showInfoMessage()
}
