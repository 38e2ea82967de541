/*
 * Wraps a value that never changes, so adding or removing observers does nothing and no observer
 * is ever notified.
 */
package com.dalvero.data.reactive

class ConstantReactiveValue<T>(
    override val value: T
): ReactiveValue<T> {

    override fun addObserver(observer: ReactiveValueObserver) {}

    override fun removeObserver(observer: ReactiveValueObserver) {}

    companion object {
        val alwaysTrue = ConstantReactiveValue(true)
        val alwaysFalse = ConstantReactiveValue(false)
    }
}
