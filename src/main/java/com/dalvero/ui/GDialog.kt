/*
 * A dialog that can be shown and dismissed.
 */
package com.dalvero.ui

interface GDialog {
	fun dismiss()
	fun show()
}
