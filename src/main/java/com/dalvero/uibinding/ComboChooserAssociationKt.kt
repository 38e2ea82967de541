package com.dalvero.uibinding

import com.dalvero.data.reactive.AbstractReactiveObject
import com.dalvero.data.reactive.Identifiable
import com.dalvero.ui.GComboBox

/**
 * Returns new assoc object of [ComboChooserAssociation] (and binds it automatically). Can be used to provide
 * selection through combobox when typing is not appropriate.
 */
fun <T: AbstractReactiveObject<*, *>, I : Identifiable<*>> DisplayGroup<T>.comboChooserAssoc(
    comboBox: GComboBox,
    itemsGetter: (T) -> List<I>,
    lineGetter: (I) -> String,
    valueGetter: (T) -> I?,
    valueSetter: (T, I?) -> Unit
): ComboChooserAssociation<T, I> =
    ComboChooserAssociation<T, I>(this, comboBox, itemsGetter, lineGetter, valueGetter, valueSetter)
        .also { addAssociation(it) }
