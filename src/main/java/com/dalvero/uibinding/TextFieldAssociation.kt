/*
 * Binds a text field both ways to a display group's single selection. An action in the field
 * writes its text into the selected object, and a selection change shows the selected object's
 * text or the fallback text. The extension function builds the association and registers it with
 * the group.
 */
@file:JvmName("TextFieldAssociationKt")

package com.dalvero.uibinding

import com.dalvero.ui.GTextField

class TextFieldAssociation<T>(
  dg:DisplayGroup<T>,
  private val textField:GTextField,
  private val noSelectionText:String,
  private val getter:T.() -> String,
  private val setter:(T.(String) -> Unit),
) : SingleDisplayGroupAssociation<T>(dg) {

  init {
      textField.onAction = {
        displayGroup.singleSelection.value?.let {
          setter.invoke(it, textField.text)
        }
      }
  }

  override fun typedSelectionDidChange(selChange:DisplayGroup<T>.SelectionChange) {
    textField.text = selChange.crtSelected?.getter() ?: noSelectionText
  }
}

/**
 * Creates a [TextFieldAssociation] for this display group and registers it.
 */
fun <T> DisplayGroup<T>.textFieldAssoc(
  textField:GTextField,
  noSelectionText:String,
  getter:T.() -> String,
  setter:(T.(String) -> Unit)
) : TextFieldAssociation<T> = TextFieldAssociation<T>(
  this, textField, noSelectionText, getter, setter
).also {
    addAssociation(it)
}
