package com.dalvero.uibinding

import com.dalvero.ui.GComboBox

/**
 * Returns new assoc object of [ComboBoxSelectorAssociation] type (and binds it
 * automatically). Can be used to provide selection through combobox when typing is not
 * appropriate.
 */
fun <T : Any> DisplayGroup<T>.comboSelectorAssoc(
    comboBox: GComboBox,
    currentTextGetter: (T) -> String,
    selectorLineGetter: (T) -> String = currentTextGetter,
    hintGetter: (T?) -> String = { "" },
    onSelectAction: (T) -> Unit = {},
): ComboBoxSelectorAssociation<T> =
    ComboBoxSelectorAssociation(this, comboBox, currentTextGetter, selectorLineGetter, hintGetter, onSelectAction)
        .also { addAssociation(it) }
