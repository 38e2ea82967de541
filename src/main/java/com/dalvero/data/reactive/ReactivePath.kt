package com.dalvero.data.reactive

/**
 * Class to make easier to observe values in a path.
 */
abstract class ReactivePath<R, T>(
        protected val root: ReactiveValue<R>,
        iniCache: T
) : AbstractReactiveValue<T>(), ReactiveValueObserver {

    private var cachedValue: T = iniCache

    private var pathElements: List<ReactiveValue<*>> = listOf()

    /**
     * Runs abstract members from init, so overrides must not depend on subclass state set later.
     */
    init {
        this.update()
    }

    final override val value: T
        get() {
            return cachedValue
        }

    protected abstract fun pathComponents(): List<ReactiveValue<*>>

    protected abstract fun computeValue(): T

    /**
     * Rebuilds the whole path on every change, since an upstream change can replace objects
     * further down.
     */
    private fun update() {
        // Remove observers from current path:
        this.pathElements.forEach { value -> value.removeObserver(this) }

        // Recompute path:
        this.pathElements = this.pathComponents()

        // Add observers for the new path:
        this.pathElements.forEach { value -> value.addObserver(this) }

        // Recompute cached value:
        this.cachedValue = computeValue()

        // Notify observers that the value has changed:
        notifyObservers()
    }

    final override fun valueDidChanged(value: ReactiveValue<*>) {
        this.update()
    }
}
