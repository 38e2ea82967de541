package com.dalvero.ctz.strategies

import com.dalvero.ui.ActionDialog
import com.dalvero.ui.GTextField

interface TemperatureLimitsDialog : ActionDialog {
    fun getMaxTemperatureTextField(): GTextField
    fun getMinTemperatureTextField(): GTextField
}
