/*
 * Declares a dialog exposing text fields for the maximum and minimum temperature.
 */
package com.dalvero.ctz.strategies

import com.dalvero.ui.ActionDialog
import com.dalvero.ui.GTextField

interface TemperatureLimitsDialog : ActionDialog {
    val maxTemperatureTextField: GTextField
    val minTemperatureTextField: GTextField
}
