/*
 * Negates a reactive boolean on each read and hands observer registration and release to the
 * input, so observers hear of every input change.
 */
package com.dalvero.data.reactive

class ReactiveNot(private val input: ReactiveValue<Boolean>): ReactiveValue<Boolean> {

    override val value: Boolean
        get() {
            return !(this.input.value)
        }

    override fun addObserver(observer: ReactiveValueObserver) {
        this.input.addObserver(observer)
    }

    override fun removeObserver(observer: ReactiveValueObserver) {
        this.input.removeObserver(observer)
    }

    override fun release() {
        this.input.release()
    }
}
