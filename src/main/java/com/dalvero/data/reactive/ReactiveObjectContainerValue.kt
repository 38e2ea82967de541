/*
 * Follows a value held inside a reactive container by observing both the container and its current
 * content, moving its listener to new content when the container switches, and forwarding any
 * change to its own observers.
 */
package com.dalvero.data.reactive

class ReactiveObjectContainerValue<O: ReactiveValue<*>, V>(
        private val container: ReactiveValue<O>,
        private val getter: (O) -> V
): AbstractReactiveValue<V>(), ReactiveValueObserver {

    private var content: O? = this.container.value

    init {
        this.container.addObserver(this)
        this.content?.addObserver(this)
    }

    override val value: V
        get() {
            // Reads through the container on each call rather than through the recorded content,
            // so the result is current even before a notification arrives.
            return this.getter(this.container.value)
        }

    override fun release() {
        this.container.removeObserver(this)
        this.content?.removeObserver(this)
    }

    override fun valueDidChanged(value: ReactiveValue<*>) {
        // If the container has changed, update the recorded content and listener.
        if (this.container.value !== this.content) {
            this.content?.removeObserver(this)
            this.content = this.container.value
            this.content?.addObserver(this)
        }

        // Notify its internal observers.
        this.notifyObservers()
    }
}
