package com.dalvero.ctz.strategies

import com.dalvero.ctz.CtzApp
import com.dalvero.ctz.datamodel.Temperature
import com.dalvero.ctz.datamodel.getCelsius
import com.dalvero.ui.GTextField

class TemperatureLimitsEditor(app: CtzApp, strategies: StrategiesData) : AbstractStrategiesEditor(app, strategies) {

    private val dialog: TemperatureLimitsDialog = ctx.ui.strategiesUi.createTemperatureLimitsDialog() as TemperatureLimitsDialog


    override fun getDialog(): TemperatureLimitsDialog = dialog


    override fun bindUi() {
        super.bindUi()
        populateUi()
        dialog.maxTemperatureTextField.setChangeListener { strategies.hasChanges.value = true }
        dialog.minTemperatureTextField.setChangeListener { strategies.hasChanges.value = true }
    }

    private fun populateUi() {
        dialog.maxTemperatureTextField.text = strategies.absoluteMaxTemp.value.rep()
        dialog.minTemperatureTextField.text = strategies.absoluteMinTemp.value.rep()
    }


    override fun validate(): Boolean {
        val min = getTemperature(dialog.minTemperatureTextField) ?: return false
        val max = getTemperature(dialog.maxTemperatureTextField) ?: return false
        strategies.absoluteMaxTemp.value = max
        strategies.absoluteMinTemp.value = min
        return true
    }


    private fun getTemperature(tf: GTextField): Temperature? {
        val txt = tf.text
        val temp = try { Temperature(txt) } catch (x: Throwable) {
            ctx.system.dialogs.showMessage(ctx.i18n.error,
                ctx.i18n.invalidTemperature.replace(TEMPERATURE, txt))
            return null
        }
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
        private val MIN_TEMPERATURE = 1.getCelsius()
        private val MAX_TEMPERATURE = 32.getCelsius()
        private const val TEMPERATURE = "{temperature}"
    }
}
