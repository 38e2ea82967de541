/*
 * Observer of display-group object changes, selection changes and reactive value changes; each
 * callback does nothing by default, so implementers override only what they need.
 */
package com.dalvero.uibinding

import com.dalvero.data.reactive.ReactiveValue
import com.dalvero.data.reactive.ReactiveValueObserver

interface Association: ReactiveValueObserver {

    fun displayedObjectsDidChanged(changes: DisplayGroup<*>.ObjectsChange) {}
    fun selectionDidChange(selChange: DisplayGroup<*>.SelectionChange) {}
    override fun valueDidChanged(value: ReactiveValue<*>) {}
}
