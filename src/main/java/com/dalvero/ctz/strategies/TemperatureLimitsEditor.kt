/*
 * Lets the user edit the absolute minimum and maximum temperature limits kept in StrategiesData.
 * bindUi fills both text fields from the stored limits and flags hasChanges whenever either field
 * is edited. validate parses the minimum and then the maximum, showing an error dialog on the
 * first failure. It writes both limits back only when both fields pass.
 */
package com.dalvero.ctz.strategies

import com.dalvero.ctz.CtzApp
import com.dalvero.ctz.datamodel.Temperature
import com.dalvero.ctz.datamodel.celsius
import com.dalvero.ui.GTextField
import com.dalvero.ui.GTextFieldChangeListener

class TemperatureLimitsEditor(app: CtzApp, strategies: StrategiesData) : AbstractStrategiesEditor(app, strategies) {

    /**
     * The dialog is created from the strategies UI factory when the editor is constructed.
     */
    override val dialog: TemperatureLimitsDialog = ctx.ui.strategiesUi.createTemperatureLimitsDialog()




    override fun bindUi() {
        super.bindUi()
        populateUi()
        dialog.maxTemperatureTextField.changeListener = GTextFieldChangeListener { strategies.hasChanges.value = true }
        dialog.minTemperatureTextField.changeListener = GTextFieldChangeListener { strategies.hasChanges.value = true }
    }

    private fun populateUi() {
        dialog.maxTemperatureTextField.text = strategies.absoluteMaxTemp.value.rep()
        dialog.minTemperatureTextField.text = strategies.absoluteMinTemp.value.rep()
    }


    override fun validate(): Boolean {
        // Min is checked first, so a bad min returns false without checking max, and neither limit
        // is stored until both succeed.
        val min = getTemperature(dialog.minTemperatureTextField) ?: return false
        val max = getTemperature(dialog.maxTemperatureTextField) ?: return false
        strategies.absoluteMaxTemp.value = max
        strategies.absoluteMinTemp.value = min
        return true
    }


    private fun getTemperature(tf: GTextField): Temperature? {
        val txt = tf.text
        // Any Throwable from parsing counts as invalid input, and the message shows the raw text
        // in place of {temperature}.
        val temp = try { Temperature(txt) } catch (x: Throwable) {
            ctx.system.dialogs.showMessage(ctx.i18n.error,
                ctx.i18n.invalidTemperature.replace(TEMPERATURE, txt))
            return null
        }
        // The accepted range is inclusive, from 1 °C to 32 °C: for example, 33 °C is rejected with
        // a message naming 32 °C.
        MIN_TEMPERATURE.let {
            if (temp < it) {
                ctx.system.dialogs.showMessage(ctx.i18n.error,
                    ctx.i18n.temperatureToLow.replace(TEMPERATURE, it.rep()))
                return null
            }
        }
        MAX_TEMPERATURE.let {
            if (temp > it) {
                ctx.system.dialogs.showMessage(ctx.i18n.error,
                    ctx.i18n.temperatureToHigh.replace(TEMPERATURE, it.rep()))
                return null
            }
        }
        return temp
    }


    companion object {
        private val MIN_TEMPERATURE = 1.celsius
        private val MAX_TEMPERATURE = 32.celsius
        private const val TEMPERATURE = "{temperature}"
    }
}
