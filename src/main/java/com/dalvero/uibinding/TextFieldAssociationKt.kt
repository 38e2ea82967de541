@file:JvmName("TextFieldAssociationKt")

package com.dalvero.uibinding

import com.dalvero.ui.GTextField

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
