/*
 * A callback that receives the new text, with NIL_CHANGE_LISTENER ignoring it.
 */
package com.dalvero.ui

fun interface GTextFieldChangeListener {
	fun afterTextChange(newText: String)

	companion object {
		val NIL_CHANGE_LISTENER = GTextFieldChangeListener {}
	}
}
