package com.dalvero.uibinding.rassoc

import com.dalvero.data.reactive.AbstractReactiveObject
import com.dalvero.data.reactive.ConstantReactiveValue
import com.dalvero.data.reactive.ReactiveValue
import com.dalvero.ui.GComboBox

/**
 * A RComboBoxSetterAssociation binds an object of type T (or a property of it) to a
 * GComboBox. A set of objects of type P are the items of the combo box while the current
 * value is already in the target object. The combo is initialized using a getter extracting
 * the current value of the target object's property and a list of possible items for the combo box.
 */
class RComboBoxSetterAssociation<T:AbstractReactiveObject<*,*>,P>(
  private val target:T,
  private val paramObjects:ReactiveValue<List<P>>,
  private val comboBox:GComboBox,
  private val itemGetter:P.() -> String,
  private val valueGetter:T.() -> P,
  private val valueSetter:T.(P) -> Unit,
  private val enabler:ReactiveValue<Boolean> = ConstantReactiveValue.alwaysTrue,
  private val enableLogging:Boolean = false
) {

  /**
   * Strings are built from paramObjects.value in the same order, so a combo index is also an index
   * into paramObjects.value.
   */
  private val comboItems:MutableList<String> = mutableListOf()

  fun log(msg:String) {
    if (enableLogging) {
      println(msg)
    }
  }

  init {
    updateComboItems()
    // UI->model: value setter
    comboBox.actionListener = GComboBox.ActionListener { newIndex ->
      if (newIndex >= 0) {
        target.valueSetter(paramObjects.value[newIndex])
      }
    }
    // model->UI: value getter
    target.addObserver {
      updateCombo()
    }
    // enabled->UI
    enabler.addObserver {
      updateCombo()
    }
    // A new parameter list rebuilds the strings and reselects the target's current value.
    paramObjects.addObserver {
      updateComboItems()
    }
  }

  private fun updateComboItems() {
    comboItems.clear()
    paramObjects.value.forEach {
      comboItems += it.itemGetter()
    }
    updateCombo()
  }

  private fun updateCombo() {
    if (enabler.value) {
      comboBox.isEnabled = true
      comboBox.items = comboItems
      // Matching is by display string, so items with equal strings cannot be told apart.
      val s = target.valueGetter().itemGetter()
      comboBox.selectItem(s)
    }
    else {
      // When disabled, the items are removed and the selection cleared, not just greyed out.
      comboBox.items = listOf()
      comboBox.selectedIndex = -50
      comboBox.isEnabled = false
    }
  }
}
