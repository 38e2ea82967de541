/*
 * Binds a check box both ways to a boolean variable. Clicks write the checked state into the
 * variable, and a change to the variable or to the enabling flag refreshes both the checked and
 * enabled states.
 */
package com.dalvero.uibinding.rassoc

import com.dalvero.data.reactive.ConstantReactiveValue
import com.dalvero.data.reactive.ReactiveValue
import com.dalvero.data.reactive.ReactiveVariable
import com.dalvero.ui.GCheckBox

class RCheckBoxAssociation(
  private var target:ReactiveVariable<Boolean>,
  private val checkBox:GCheckBox,
  private val enabler:ReactiveValue<Boolean> = ConstantReactiveValue.alwaysTrue
) {
  init {
    target.addObserver { updateCheckBox() }
    enabler.addObserver { updateCheckBox() }
    checkBox.onClick = {
      target.value = checkBox.isChecked
    }
    updateCheckBox()
  }

  private fun updateCheckBox() {
    checkBox.isEnabled = enabler.value
    checkBox.isChecked = target.value
  }
}
