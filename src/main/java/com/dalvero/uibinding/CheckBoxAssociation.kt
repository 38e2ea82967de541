package com.dalvero.uibinding

import com.dalvero.ui.GCheckBox

class CheckBoxAssociation<T: Any>(
    dg: DisplayGroup<T>,
    private val checkBox: GCheckBox,
    private val getter: (T) -> Boolean,
    private val setter: (T, Boolean) -> Unit
) :
    SingleDisplayGroupAssociation<T>(dg) {
    override fun typedSelectionDidChange(selChange: DisplayGroup<T>.SelectionChange) {
        val crtSelected = selChange.crtSelected
        if(crtSelected == null) {
            checkBox.isChecked = false
            checkBox.isEnabled = false
        }
        else {
            checkBox.isEnabled = true
            checkBox.isChecked = getter(crtSelected)

        }
    }
    init {
        checkBox.onClick = onClick@{
            val value = displayGroup.singleSelection.value ?: return@onClick
            setter(value, checkBox.isChecked)
        }
    }
}
