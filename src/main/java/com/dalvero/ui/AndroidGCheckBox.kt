/*
 * Wraps an Android CheckBox as a GCheckBox; checked and enabled state pass straight to the widget,
 * and each click calls whatever onClick holds at that moment.
 */
package com.dalvero.ui

import android.widget.CheckBox

class AndroidGCheckBox(private val internalCheckBox: CheckBox): GCheckBox {
    override var onClick: () -> Unit = { }

    init {
        internalCheckBox.setOnClickListener { onClick() }
    }

    override var isChecked: Boolean
        get() = internalCheckBox.isChecked
        set(value) {
            internalCheckBox.isChecked = value
        }
    override var isEnabled: Boolean
        get() = internalCheckBox.isEnabled
        set(value) {
            internalCheckBox.isEnabled = value
        }
}
