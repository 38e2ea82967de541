package com.dalvero.ctz

internal class InfoBoxUiBinderBindButtonsClosure(private val receiver: InfoBoxUiBinder) : () -> Unit {
    override fun invoke() = receiver.showInfoMessage()
}
