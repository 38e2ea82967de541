package com.dalvero.ui

/**	A toggle button is composed of two widgets working like a simple switch ('toggle') button.
* One of both buttons is mutually exclusive with the other, and vice versa.
* The toggle button switch its elements: if left is clicked, then right button is enabled. If viceversa.
*/
interface GToggleButton {
	var leftText : String
	var rightText : String
	var isEnabled : Boolean
	var onLeftClick : () -> Unit
	var onRightClick : () -> Unit
	val isLeftSelected : Boolean
	val isRightSelected : Boolean

	fun selectLeft()
	fun selectRight()

	/**
	 * True selects the left button and false the right; it never flips the current state.
	 */
	fun toggle(left: Boolean) {
		if (left) selectLeft() else selectRight()
	}
}
