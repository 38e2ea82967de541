/*
 * Gathers platform services behind one interface: the current time, an uppercase check, temporary
 * messages, progress dialogs, dialogs, logger creation, Preferences persistence and the imei
 * string.
 */
package com.dalvero.ui

import com.dalvero.preferences.Preferences

interface GSystem {
	// System-related properties and/or methods:
	fun currentTimeMillis(): Long
	fun isUpperCase(c: Char): Boolean
	fun showTemporaryMessage(view: GView, msg: String)
	fun showTemporaryMessage(msg: String)
	fun showProgressDialog(title: String, message: String): GProgressDialog
	val dialogs: GDialogs
	val loggerFactory: GLoggerFactory
	val persistence: Preferences
	val imei: String
}
