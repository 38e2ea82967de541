/*
 * Binds a reactive Temperature to a text field and checks edits before storing them. The
 * constructor fills the field from the current value and sets hasChanges on any edit. validate()
 * parses the text and rejects values outside 1–32 °C with an error dialog. It writes the result
 * back only when every check passes, so temperature keeps its old value until validate() succeeds.
 */
package com.dalvero.ctz.strategies

import com.dalvero.ctz.CtzAppContext
import com.dalvero.ctz.datamodel.Temperature
import com.dalvero.ctz.datamodel.celsius
import com.dalvero.data.reactive.ReactiveVariable
import com.dalvero.ui.GTextField
import com.dalvero.ui.GTextFieldChangeListener

/**
 * Association between a Temperature and a GTextField (ui) and a
 * validation function.
 */
class RTemperatureAssoc(
    private val ctx: CtzAppContext,
    private val temperature: ReactiveVariable<Temperature>,
    private val temperatureField: GTextField,
    private val hasChanges: ReactiveVariable<Boolean>) {

    init {
        temperatureField.text = temperature.value.rep()
        temperatureField.changeListener = GTextFieldChangeListener { hasChanges.value = true }
    }

    fun validate(): Boolean {
        val temperatureText = temperatureField.text
        // Any Throwable from parsing counts as invalid input: the dialog echoes the raw text and
        // the stored temperature is left unchanged.
        val newTemperature = try {
            Temperature(temperatureText)
        } catch (e: Throwable) {
            ctx.system.dialogs.showMessage(
                ctx.i18n.error,
                ctx.i18n.invalidTemperature.replace(TEMPERATURE, temperatureText))
            return false
        }
        // The limits are inclusive, so 1 °C and 32 °C are both accepted, while 0.9 °C fails here.
        if(newTemperature < MIN_TEMPERATURE) {
            ctx.system.dialogs.showMessage(
                ctx.i18n.error,
                ctx.i18n.temperatureToLow.replace(TEMPERATURE, MIN_TEMPERATURE.rep()))
            return false
        }
        if(newTemperature > MAX_TEMPERATURE) {
            ctx.system.dialogs.showMessage(
                ctx.i18n.error,
                ctx.i18n.temperatureToHigh.replace(TEMPERATURE, MAX_TEMPERATURE.rep()))
            return false
        }
        temperature.value = newTemperature
        return true
    }

    companion object {
        /**
         * This placeholder in the i18n messages is replaced with the rejected text or with the
         * limit that was broken.
         */
        private const val TEMPERATURE = "{temperature}"

        private val MIN_TEMPERATURE = 1.celsius
        private val MAX_TEMPERATURE = 32.celsius
    }
}
