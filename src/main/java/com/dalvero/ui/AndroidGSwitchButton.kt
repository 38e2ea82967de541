/*
 * Adapts a Switch to GSwitchButton, delegating checked and enabled state.
 */
package com.dalvero.ui

import android.widget.Switch

class AndroidGSwitchButton(private val internalSwitchButton: Switch) : GSwitchButton
{
    override var isChecked: Boolean
        get() = internalSwitchButton.isChecked
        set(value) {internalSwitchButton.isChecked = value}

    override var isEnabled: Boolean
        get() = internalSwitchButton.isEnabled
        set(value) {internalSwitchButton.isEnabled = value}

    override var onChange: () -> Unit = {}

    init
    {
        // A click listener fires only on clicks, so setting isChecked in code does not call
        // onChange.
        internalSwitchButton.setOnClickListener{onChange()}
    }
}
