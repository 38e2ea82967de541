/*
 * Dialog helpers, with suspend variants called from coroutines, such as a confirmation that
 * returns a Boolean.
 */
package com.dalvero.ui

interface GDialogs {
	fun showMessage(title: String, msg: String, html_content: Boolean = false)
	suspend fun suspendedConfirm(msg: String): Boolean
	suspend fun showMessageWithExitOption(title: String, msg: String)
	suspend fun suspendedShowMessage(title: String = "", msg: String)
}
