/*
 * Two-way binds an AeroTime variable to a time field. Changes to the variable or to the enabler
 * copy the time and the enabled flag into the field, and the field's action writes its time back
 * into the variable.
 */
package com.dalvero.uibinding.rassoc

import com.dalvero.data.AeroTime
import com.dalvero.data.reactive.ConstantReactiveValue
import com.dalvero.data.reactive.ReactiveValue
import com.dalvero.data.reactive.ReactiveVariable
import com.dalvero.ui.GTimeField

class RTimeFieldAssociation(
    private val expr: ReactiveVariable<AeroTime>,
    private val timeField: GTimeField,
    private val enabler: ReactiveValue<Boolean> = ConstantReactiveValue.alwaysTrue
)
{
    init
    {
        expr.addObserver { updateTimeField() }
        enabler.addObserver { updateTimeField() }

        timeField.onAction =
        {
            expr.value = timeField.time
        }

        updateTimeField()
    }

    private fun updateTimeField()
    {
        timeField.time = expr.value
        timeField.isEnabled = enabler.value
    }

}
