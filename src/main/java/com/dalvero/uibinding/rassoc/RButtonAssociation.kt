/*
 * Makes a button run the given action on click. Its enabled state follows a reactive flag, which
 * defaults to a constant true, at construction and on each change.
 */
package com.dalvero.uibinding.rassoc

import com.dalvero.data.reactive.ConstantReactiveValue
import com.dalvero.data.reactive.ReactiveValue
import com.dalvero.ui.GButton

class RButtonAssociation(
  private val button:GButton,
  private val action:() -> Unit,
  private val enabler:ReactiveValue<Boolean> = ConstantReactiveValue.alwaysTrue
) {
  init {
    enabler.addObserver {
      updateButton()
    }
    button.onClick = {
      action.invoke()
    }
    updateButton()
  }

  private fun updateButton() {
    button.isEnabled = enabler.value
  }
}
