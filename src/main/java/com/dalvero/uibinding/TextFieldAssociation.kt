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
