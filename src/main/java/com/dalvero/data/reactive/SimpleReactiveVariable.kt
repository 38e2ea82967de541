/*
 * Holds a value and notifies observers after every assignment, even unchanged ones.
 */
package com.dalvero.data.reactive

class SimpleReactiveVariable<T: Any?>(initial: T) : AbstractReactiveValue<T>(), ReactiveVariable<T> {

    override var value: T = initial
        set(v) {
            field = v
            notifyObservers()
        }
}
