@file:JvmName("LabelAssociationKt")

package com.dalvero.uibinding

import com.dalvero.ui.GLabel

fun <T> DisplayGroup<T>.labelAssoc(
    label: GLabel,
    noSelectionText: String,
    getter: (T) -> String,
    containsHtml: Boolean = false
) =
     LabelAssociation(this, label, noSelectionText, getter, containsHtml = containsHtml)
        .also { addAssociation(it) }
