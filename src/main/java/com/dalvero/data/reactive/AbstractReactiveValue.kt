/*
 * Base for reactive values that keep their own observer list and call each observer, passing this
 * value, whenever a subclass calls notifyObservers.
 */
package com.dalvero.data.reactive

abstract class AbstractReactiveValue<T>: ReactiveValue<T> {

    private val internalObservers: MutableList<ReactiveValueObserver> = mutableListOf()

    override fun addObserver(observer: ReactiveValueObserver) {
        this.internalObservers.add(observer)
    }

    override fun removeObserver(observer: ReactiveValueObserver) {
        this.internalObservers.remove(observer)
    }

    fun notifyObservers() {
        // Iterating over a copy lets an observer add or remove observers during its callback
        // without disturbing this loop.
        for (observer in ArrayList(internalObservers)) {
            observer.valueDidChanged(this)
        }
    }
}
