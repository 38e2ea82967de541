/*
 * Exposes a field of an owner value, reading it through the getter on each access and passing
 * every owner change on to its own observers.
 */
package com.dalvero.data.reactive

class ReactiveValueField<O : ReactiveValue<*>, T: Any?>(
        private val fieldOwner: O,
        private val getter: (O) -> T
) : AbstractReactiveValue<T>(), ReactiveValueObserver {

    init {
        this.fieldOwner.addObserver(this)
    }

    override val value: T
        get() {
            return this.getter(this.fieldOwner)
        }

    override fun release() {
        this.fieldOwner.removeObserver(this)
    }

    override fun valueDidChanged(value: ReactiveValue<*>) {
        this.notifyObservers()
    }
}
