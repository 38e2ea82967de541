/*
 * An editable text field with action and text-change callbacks and a focus request.
 */
package com.dalvero.ui

interface GTextField {		// Editable text field
	var text: String
	var isEnabled: Boolean
	var onAction: () -> Unit
	var changeListener: GTextFieldChangeListener

	fun requestFocus(): Boolean
}
