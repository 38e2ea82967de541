/*
 * Shows text taken from the display group's current selection in a label, as plain or HTML text,
 * with fixed text when nothing is selected. The extension function builds this association and
 * registers it with the group in one step.
 */
@file:JvmName("LabelAssociationKt")

package com.dalvero.uibinding

import com.dalvero.ui.GLabel

class LabelAssociation
<T>(dg: DisplayGroup<T>, private val label: GLabel,
    private val noSelectionText: String,
    private val getter: (T) -> String,
    private val containsHtml: Boolean = false): SingleDisplayGroupAssociation<T>(dg)

{
    override fun typedSelectionDidChange(selChange: DisplayGroup<T>.SelectionChange) {
        val crtSelected = selChange.crtSelected
        val text = if (crtSelected == null) noSelectionText else getter(crtSelected)
        if (containsHtml) label.htmlText = text
        else label.text = text
    }
}

/**
 * Returns the association already added, so the caller can remove it later through
 * removeAssociation.
 */
fun <T> DisplayGroup<T>.labelAssoc(
    label: GLabel,
    noSelectionText: String,
    getter: (T) -> String,
    containsHtml: Boolean = false
) =
     LabelAssociation(this, label, noSelectionText, getter, containsHtml = containsHtml)
        .also { addAssociation(it) }
