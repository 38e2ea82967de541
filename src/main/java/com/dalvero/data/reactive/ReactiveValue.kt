/*
 * Contract for a readable value whose changes can be observed; release does nothing unless
 * overridden.
 */
package com.dalvero.data.reactive

interface ReactiveValue<out T> {

    val value: T

    fun addObserver(observer: ReactiveValueObserver)

    fun removeObserver(observer: ReactiveValueObserver)

    fun release() {

    }
}
