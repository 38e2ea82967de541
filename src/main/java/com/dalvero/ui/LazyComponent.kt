/*
 * Holds a value for a component that is built later. Until componentBecameAvailable runs, reads
 * and writes go to pendingValue; after that they go through the subclass's valueFromComponent and
 * valueToComponent.
 */
package com.dalvero.ui

abstract class LazyComponent<C, T>(
    iniValue: T,
    private val componentInitializer: () -> C
) {
    fun componentBecameAvailable() {
        if(component == null) {
            val c = componentInitializer.invoke()
            // The pending value is pushed before component is assigned, so the new component
            // starts with the last value written.
            valueToComponent(c, pendingValue)
            component = c
        }
    }
    protected abstract fun valueFromComponent(c: C): T
    protected abstract fun valueToComponent(c: C, v: T)


    protected var component: C? = null

    protected var pendingValue: T = iniValue

    var value: T
        get() = component?.let(::valueFromComponent) ?: pendingValue
        set(v) {
            // let yields Unit, not null, when a component exists, so the fallback lambda runs only
            // while there is no component.
            component?.let{ valueToComponent(it, v) } ?: {
                    pendingValue = v
            }()
        }
}
