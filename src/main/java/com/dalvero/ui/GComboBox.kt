/*
 * A combo box over a list of strings with a selection listener. selectItem selects by text and
 * leaves the selection unchanged when the text is not in items.
 */
package com.dalvero.ui

interface GComboBox {

	fun interface ActionListener {
		fun onSelectItem(pos: Int)
	}
	
	object NilActionListener : ActionListener {
		override fun onSelectItem(pos: Int) {}
	}

	var actionListener: ActionListener
	var items: List<String>
	var hint: String
	var selectedIndex: Int
	var isEnabled: Boolean
	var text: String
	val name: String
		get() = "NO_NAME"

	/** Select an item searching it in the internal list */
	fun selectItem(sel: String) {
		val idx = items.indexOf(sel)
		if (idx >= 0) selectedIndex = idx
	}

}
