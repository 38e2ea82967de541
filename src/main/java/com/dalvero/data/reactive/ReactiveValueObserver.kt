/*
 * Callback that receives the reactive value reporting a change; it can be written as a lambda.
 */
package com.dalvero.data.reactive

fun interface ReactiveValueObserver {

    @Suppress("MemberVisibilityCanBePrivate")
    fun valueDidChanged(value: ReactiveValue<*>)
}
