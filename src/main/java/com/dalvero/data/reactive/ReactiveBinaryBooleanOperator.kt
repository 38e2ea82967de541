/*
 * Base for boolean operators over two reactive booleans: the value is recomputed from both inputs
 * on each read, and observers are handed to the inputs rather than kept here.
 */
package com.dalvero.data.reactive

abstract class ReactiveBinaryBooleanOperator(
        private val left: ReactiveValue<Boolean>,
        private val right: ReactiveValue<Boolean>
) : ReactiveValue<Boolean> {

    override val value: Boolean
        get() {
            return computeValue(left.value, right.value)
        }

    protected abstract fun computeValue(leftValue: Boolean, rightValue: Boolean): Boolean

    /**
     * An observer added here is notified by each input separately, so a change in either input
     * reaches it.
     */
    override fun addObserver(observer: ReactiveValueObserver) {
        this.left.addObserver(observer)
        this.right.addObserver(observer)
    }

    override fun removeObserver(observer: ReactiveValueObserver) {
        this.left.removeObserver(observer)
        this.right.removeObserver(observer)
    }

    override fun release() {
        this.left.release()
        this.right.release()
    }
}
