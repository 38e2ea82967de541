/*
 * Adapts a Material switch as a generic switch button whose checked and enabled state live in the
 * widget itself; user clicks call onChange, while setting isChecked from code does not.
 */
package com.dalvero.ui

import com.google.android.material.switchmaterial.SwitchMaterial

class AndroidMaterialGSwitchButton(private val internalSwitchButton: SwitchMaterial) : GSwitchButton {

    init {
        internalSwitchButton.setOnClickListener { onChange() }
    }

    override var onChange: ()->Unit = { }
    override var isChecked: Boolean
        get() = internalSwitchButton.isChecked
        set(value) {
            internalSwitchButton.isChecked = value
        }
    override var isEnabled: Boolean
        get() = internalSwitchButton.isEnabled
        set(value) {
            internalSwitchButton.isEnabled = value
        }

}
