/*
 * A view that can be clicked and enabled or disabled.
 */
package com.dalvero.ui

interface GButton: GView, GClickableView {
	var isEnabled: Boolean
}
