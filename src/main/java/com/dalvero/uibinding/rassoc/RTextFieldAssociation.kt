/*
 * Ties a text field to a reactive target through a getter and setter supplied by the caller. The
 * field's action passes target.value and the field's text to the setter. Changes to the target or
 * enabler refresh the field, which is cleared and disabled while the enabler is false.
 */
package com.dalvero.uibinding.rassoc

import com.dalvero.data.reactive.ConstantReactiveValue
import com.dalvero.data.reactive.ReactiveValue
import com.dalvero.ui.GTextField

class RTextFieldAssociation<T: ReactiveValue<T>>(
    private val target: T,
    private val textField: GTextField,
    private val getter: (T) -> String,
    private val setter: (T, String) -> Unit,
    private val enabler: ReactiveValue<Boolean> = ConstantReactiveValue.alwaysTrue
)
{
    init
    {
        textField.onAction =
        {
            setter(target.value, textField.text)
        }

        target.addObserver { updateText() }
        enabler.addObserver { updateText() }
        updateText()
    }

    private fun updateText()
    {
        if (enabler.value)
        {
            textField.isEnabled = true
            textField.text = getter(target.value)
        }
        else
        {
            textField.text = ""
            textField.isEnabled = false
        }
    }
}
