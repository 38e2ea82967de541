/*
 * Reads and writes a value on whatever object is the display group's current single selection,
 * through the given getter and setter. It observes both the selection and the selected object,
 * moving its registration from the old object to the new one when the selection changes, and every
 * callback notifies its own observers.
 */
package com.dalvero.uibinding

import com.dalvero.data.reactive.AbstractReactiveValue
import com.dalvero.data.reactive.ReactiveValue
import com.dalvero.data.reactive.ReactiveValueObserver
import com.dalvero.data.reactive.ReactiveVariable

class ReactiveSelectedObjectVariableField<O:ReactiveValue<out O>,V>(
  dg:DisplayGroup<O>,
  private val getter:O.() -> V,
  private val setter:O.(V) -> Unit
) : AbstractReactiveValue<V?>(), ReactiveVariable<V?>, ReactiveValueObserver {
  private val singleSelection:ReactiveValue<O?> = dg.singleSelection
  private var selectedObject:O? = singleSelection.value

  init {
    singleSelection.addObserver(this)
    selectedObject?.addObserver(this)
  }

  override var value:V? get() {
    return singleSelection.value?.getter()
  }

  set(value) {
    val selected = singleSelection.value
    // A null value or an empty selection leaves the object untouched.
    if (selected != null && value != null) {
      selected.setter(value)
    }
  }

  override fun valueDidChanged(value:ReactiveValue<*>) {
    if (value === singleSelection) {
      selectedObject?.removeObserver(this)
      selectedObject = singleSelection.value
      selectedObject?.addObserver(this)
    }
    notifyObservers()
  }
}
