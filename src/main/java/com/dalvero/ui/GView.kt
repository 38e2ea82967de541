package com.dalvero.ui

/** A generic UI Element; a base interface for any UI element: buttons, labels, etc. */
interface GView {
	fun show() {/*Nothing*/}
	fun hide() {/*Nothing*/}
	fun gone() {/*Nothing*/}

	/**
	 * Both accessors throw unless overridden, so read or set background only where an
	 * implementation supports it.
	 */
	var background: GDrawable
		get() { throw Exception("Background property is not implemented in class ${this::class}") }
		set(_) { throw Exception("Background property is not implemented in class ${this::class}") }
}
