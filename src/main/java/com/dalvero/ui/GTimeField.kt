package com.dalvero.ui

import com.dalvero.data.AeroTime

/** Base interface for any class with a time field attached. */

interface GTimeField: GView {
	var time: AeroTime

	/**
	 * onAction receives the AeroTime value instead of reading time.
	 */
	var onAction: (AeroTime) -> Unit

	var is24HourView: Boolean
	var isEnabled: Boolean

	fun activateTimePickerDialog()
}
