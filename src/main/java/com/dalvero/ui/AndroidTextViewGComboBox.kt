/*
 * Adapts an AutoCompleteTextView and its TextInputLayout to the combo-box contract. The base
 * adapter supplies suggestions, and a tapped suggestion reports its position to actionListener.
 * The selected index is found by looking up the current text in internalItems.
 */
package com.dalvero.ui

import android.widget.AutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout

class AndroidTextViewGComboBox (acTextView: AutoCompleteTextView, tiLayout: TextInputLayout):
	AndroidGComboBox<AutoCompleteTextView> (acTextView) {

	private var internalAcTextView : AutoCompleteTextView = acTextView
	private var textInputLayout : TextInputLayout = tiLayout

	init {
		internalAcTextView.setAdapter(adapter)
		// The suggestion dropdown opens after a single typed character.
		internalAcTextView.threshold = 1
		internalAcTextView.setOnItemClickListener { _, _, position, _ ->
			actionListener.onSelectItem(position)
		}
	}

	/** Index of the current text in the internal items list */
	override var selectedIndex: Int
		get() = internalItems.indexOf(internalAcTextView.text.toString())
		set(value) {
			// Passing false stops the new text from re-filtering the dropdown, and an index out of
			// range clears the field.
			internalAcTextView.setText(textAtPosition(value), false)
		}

	override var text: String
		get() = getTextValue()
		set(v) = setTextValue(v)

	private fun textAtPosition(pos : Int)
		= if (pos>=0 && pos < internalItems.size) internalItems[pos] else ""

	override var hint: String
		get() = textInputLayout.hint.toString()
		set(value) { textInputLayout.hint = value }

	private fun getTextValue() = internalAcTextView.text.toString()
	private fun setTextValue(value: String) { internalAcTextView.setText(value) }
}
