/*
 * Read-write view of a field on an owner value: reads and writes go through the getter and setter,
 * and owner changes are passed on to this object's observers.
 */
package com.dalvero.data.reactive

class ReactiveVariableField<O : ReactiveValue<*>, T: Any?>(
        private val fieldOwner: O,
        private val getter: (O) -> T,
        private val setter: (O, T) -> Unit
) : AbstractReactiveValue<T>(), ReactiveVariable<T>, ReactiveValueObserver {

    init {
        this.fieldOwner.addObserver(this)
    }

    override var value: T
        get() {
            return this.getter(this.fieldOwner)
        }
        set(v) {
            this.setter(this.fieldOwner, v)
        }

    override fun release() {
        this.fieldOwner.removeObserver(this)
    }

    override fun valueDidChanged(value: ReactiveValue<*>) {
        this.notifyObservers()
    }
}
