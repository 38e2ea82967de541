/*
 * Caches a result computed from a list of reactive parameters, recomputing it and notifying its
 * own observers whenever any parameter reports a change.
 */
package com.dalvero.data.reactive

/**
 * Reactive value that combines multiple reactive values.
 */
open class ReactiveExpresion<T: Any?>(
        private val parameters: List<ReactiveValue<*>>,
        iniCache: T,
        private val computeValue: (List<ReactiveValue<*>>) -> T
) : AbstractReactiveValue<T>(), ReactiveValueObserver {

    /**
     * Secondary constructor to work with arrays.
     */
    constructor(params: Array<ReactiveValue<*>>, iniCache: T, computeValue: (List<ReactiveValue<*>>) -> T) : this(params.toList(), iniCache, computeValue)

    /**
     * Holds iniCache until the first parameter change, because computeValue is not run at
     * construction, so iniCache should match the parameters' starting state.
     */
    private var cachedValue: T = iniCache

    init {
        this.parameters.forEach { value -> value.addObserver(this) }
    }

    final override val value: T
        get() {
            return cachedValue
        }

    /**
     * After release, parameter changes no longer refresh the cache or reach this object's
     * observers.
     */
    override fun release() {
        this.parameters.forEach { value -> value.removeObserver(this) }
    }

    override fun valueDidChanged(value: ReactiveValue<*>) {
        cachedValue = computeValue(parameters)
        notifyObservers()
    }
}
