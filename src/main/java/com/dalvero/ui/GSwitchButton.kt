/*
 * An on/off switch with an enabled state and a change callback.
 */
package com.dalvero.ui

interface GSwitchButton {
	var onChange: () -> Unit
	var isEnabled: Boolean
	var isChecked: Boolean
}
