/*
 * Shows a Temperature variable as read-only label text: the value's rep(), a space and the Celsius
 * sign, refreshed at construction and on each change.
 */
package com.dalvero.uibinding.rassoc

import com.dalvero.ctz.datamodel.Temperature
import com.dalvero.data.reactive.ReactiveVariable
import com.dalvero.ui.GLabel

class RTemperatureFieldPresenter(
    private val expr: ReactiveVariable<Temperature>,
    private val temperatureLabel: GLabel
)
{
    init
    {
        expr.addObserver { updateTemperatureLabel() }
        updateTemperatureLabel()
    }

    private fun updateTemperatureLabel()
    {
        temperatureLabel.text = expr.value.rep() + " ℃"
    }

}
