/*
 * A clickable label whose text can be set as plain text or as HTML.
 */
package com.dalvero.ui

interface GLabel: GClickableView {
	var text: String
	var htmlText: String
	override var onClick: () -> Unit
}
