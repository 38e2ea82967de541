/*
 * Exposes a reactive value computed by applying a getter to the display group's selected object.
 * It observes both the selection variable and the currently selected object, so it notifies its
 * own observers either when the selection switches or when the selected object changes.
 */
package com.dalvero.uibinding

import com.dalvero.data.reactive.AbstractReactiveValue
import com.dalvero.data.reactive.ReactiveValue
import com.dalvero.data.reactive.ReactiveValueObserver

class ReactiveSelectedObjectValueField<O: ReactiveValue<out O>, V>(
    dg: DisplayGroup<O>,
    private val getter: (O) -> V)
    : AbstractReactiveValue<V?>(), ReactiveValueObserver
{
    private val singleSelection = dg.singleSelection
    // Starts from the selection already present, so an object that was selected before
    // construction is observed too.
    private var selectedObject: O? = singleSelection.value
    init {
        singleSelection.addObserver(this)
        selectedObject?.addObserver(this)
    }
    // Computed on each read from the live selection, so it returns null whenever nothing is
    // selected.
    override val value: V?
        get() = singleSelection.value?.let { getter(it) }

    override fun valueDidChanged(value: ReactiveValue<*>) {
        // Move the observer from the previously selected object to the new one
        if (value === singleSelection) {
            selectedObject?.removeObserver(this)
            selectedObject = singleSelection.value
            selectedObject?.addObserver(this)
        }
        notifyObservers()
    }


}
