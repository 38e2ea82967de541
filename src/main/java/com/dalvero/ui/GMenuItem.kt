/*
 * A menu entry with a click callback and an enabled state.
 */
package com.dalvero.ui

interface GMenuItem {
	var onClick: () -> Unit
	var isEnabled: Boolean
}
