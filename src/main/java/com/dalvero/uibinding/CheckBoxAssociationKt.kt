@file:JvmName("CheckBoxAssociationKt")

package com.dalvero.uibinding

import com.dalvero.ui.GCheckBox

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
