/*
 * Binds a GComboBox to a DisplayGroup's selection. The displayed objects are copied into a local
 * list in the same order as the combo's item lines, so a picked index maps back to an object. That
 * object becomes the group's selection and is passed to onSelectAction. When the group's selection
 * changes, the combo shows that object's text and hint. comboSelectorAssoc builds one and adds it
 * to the group with addAssociation.
 */
package com.dalvero.uibinding

import com.dalvero.ui.GComboBox

/**
 * Provides selection ability for DisplayGroup's selected item
 * through ComboBox control.
 */
class ComboBoxSelectorAssociation<T : Any> (
    dg: DisplayGroup<T>,
    private val comboBox: GComboBox,
    private val currentTextGetter: (T) -> String,
    private val selectorLineGetter: (T) -> String = currentTextGetter,
    private val hintGetter: (T?) -> String,
    private val onSelectAction: (T) -> Unit = {},
): SingleDisplayGroupAssociation<T>(dg)
{
    /**
     * Stores list of displayed objects.
     */
    private val objects = mutableListOf<T>()

    init
    {
        comboBox.actionListener = GComboBox.ActionListener {
            val newSelectionIndex = it
            // A negative index means nothing is picked, so the group selection is cleared with
            // null and onSelectAction is skipped.
            val newSelection = if (newSelectionIndex >= 0) objects[newSelectionIndex] else null
            displayGroup.selectObject(newSelection)
            if (newSelection != null) onSelectAction(newSelection)
        }
    }

    override fun typedSelectionDidChange(selChange: DisplayGroup<T>.SelectionChange)
    {
        // The row index is reset to -1, so the selection is shown only through the text and hint;
        // with no selection the text is empty.
        comboBox.selectedIndex = -1
        comboBox.text = if (selChange.crtSelected == null) "" else currentTextGetter(selChange.crtSelected)
        comboBox.hint = hintGetter(selChange.crtSelected)
    }

    override fun typedDisplayedObjectsDidChanged(changes: DisplayGroup<T>.ObjectsChange) {
        // The list is rebuilt from displayedObjects in the order of the item lines, so combo index
        // i matches objects[i]; an empty list disables the combo.
        objects.clear()
        objects.addAll(displayGroup.displayedObjects)
        comboBox.items = objects.map { selectorLineGetter(it) }
        comboBox.isEnabled = objects.isEmpty() == false
    }
}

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
