/*
 * The handle returned by GSystem.showProgressDialog, used to dismiss the dialog.
 */
package com.dalvero.ui

interface GProgressDialog {
	fun dismiss()
}
