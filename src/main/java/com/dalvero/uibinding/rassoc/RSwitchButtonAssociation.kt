/*
 * Keeps a switch button and a Boolean reactive variable in two-way sync. Changes to the variable
 * or to the enabler push the checked and enabled state into the button. A user toggle writes the
 * button's checked state back into the variable.
 */
package com.dalvero.uibinding.rassoc

import com.dalvero.data.reactive.ConstantReactiveValue
import com.dalvero.data.reactive.ReactiveValue
import com.dalvero.data.reactive.ReactiveVariable
import com.dalvero.ui.GSwitchButton

class RSwitchButtonAssociation(
    private val target: ReactiveVariable<Boolean>,
    private val switchButton: GSwitchButton,
    private val enabler: ReactiveValue<Boolean> = ConstantReactiveValue.alwaysTrue
)
{
    init
    {
        target.addObserver { updateSwitchButton() }
        enabler.addObserver { updateSwitchButton() }
        switchButton.onChange =
        {
            println("RSwitchButtonAssociation - switchButton.onChange")
            target.value = switchButton.isChecked
        }
        updateSwitchButton()
    }

    private fun updateSwitchButton()
    {
        switchButton.isEnabled = enabler.value
        switchButton.isChecked = target.value
    }
}
