/*
 * A bottom sheet that can be collapsed and can have swiping toggled.
 */
package com.dalvero.ui

interface GBottomSheet {
	var swipeEnabled: Boolean
	fun collapse()
}
