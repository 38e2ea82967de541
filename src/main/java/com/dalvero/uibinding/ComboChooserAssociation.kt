package com.dalvero.uibinding

import com.dalvero.data.reactive.AbstractReactiveObject
import com.dalvero.data.reactive.Identifiable
import com.dalvero.ui.GComboBox

/**
 * Provides selection ability one of set of other objects, stored in the DisplayGroup's
 * selected item through ComboBox control.
 */
class ComboChooserAssociation<T : AbstractReactiveObject<*,*>, I : Identifiable<*>>(
    displayGroup: DisplayGroup<T>,
    private val comboBox : GComboBox,
    private val itemsGetter: (T) -> List<I>,
    private val lineGetter: (I) -> String,
    private val valueGetter: (T) -> I?,
    private val valueSetter: (T, I?) -> Unit,
) : SingleDisplayGroupAssociation<T>(displayGroup)
{
    /**
     * List of displayed items.
     */
    private val items = mutableListOf<I>()


    init
    {
        comboBox.actionListener = GComboBox.ActionListener {
            val crtSelectionIndex = it
            // As in the items list order, -1 (nothing picked) becomes null and is passed on to
            // valueSetter.
            val crtSelected : I? = if(crtSelectionIndex >= 0) items[crtSelectionIndex] else null
            // The pick is written into the group's single selected object. If nothing is selected,
            // the pick is dropped.
            displayGroup.singleSelection.value?.let { valueSetter(it, crtSelected) }
        }
    }

    override fun typedSelectionDidChange(selChange: DisplayGroup<T>.SelectionChange)
    {
        // Without a selected object there is no list to choose from, so the control is emptied and
        // disabled.
        if(selChange.crtSelected == null)
        {
            items.clear()
            comboBox.items = emptyList()
            comboBox.isEnabled = false
        }
        else
        {
            comboBox.isEnabled = true
            items.clear()
            // The choices come from the selected object itself, so they are reloaded on every
            // selection change.
            items.addAll(itemsGetter(selChange.crtSelected))
            comboBox.items = items.map { lineGetter(it) }

            var selectedIndex : Int
            valueGetter(selChange.crtSelected).apply {
                // Matched by id, not by equality. For item ids [3, 7] and a value with id 7 this
                // gives index 1. A value not in the list gives -1.
                selectedIndex = if(this == null) -1 else items.indexOfFirst { it.id == this.id }
             }

            comboBox.selectedIndex = selectedIndex
        }
    }
}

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
