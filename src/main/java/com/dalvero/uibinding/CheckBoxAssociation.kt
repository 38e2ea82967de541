/*
 * Binds a checkbox to a Boolean property of the selected object. Selection changes refresh its
 * checked and enabled state through getter, and clicks write back through setter. checkBoxAssoc
 * builds the binding and registers it with the group.
 */
@file:JvmName("CheckBoxAssociationKt")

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
        // With no selection the box is unchecked and disabled, so there is nothing to toggle.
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
            // With no selected object there is nothing to write to, so the click is dropped.
            val value = displayGroup.singleSelection.value ?: return@onClick
            setter(value, checkBox.isChecked)
        }
    }
}

fun <T: Any> DisplayGroup<T>.checkBoxAssoc(
    checkBox: GCheckBox,
    getter: (T) -> Boolean,
    setter: (T, Boolean) -> Unit
): CheckBoxAssociation<T> {
    val assoc = CheckBoxAssociation(
        this,
        checkBox,
        getter,
        setter
    )
    this.addAssociation(assoc)
    return assoc
}
