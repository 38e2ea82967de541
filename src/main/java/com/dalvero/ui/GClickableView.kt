/*
 * Holds a replaceable click callback shared by clickable views.
 */
package com.dalvero.ui

interface GClickableView {
	var onClick: () -> Unit
}
