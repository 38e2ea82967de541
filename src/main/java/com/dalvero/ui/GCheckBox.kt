package com.dalvero.ui

/**
 * Not a GView or GClickableView; it declares onClick itself.
 */
interface GCheckBox {
	var isEnabled: Boolean
	var isChecked: Boolean
	var onClick: () -> Unit	// This property also exists in GClickableView
}
