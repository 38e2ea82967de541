package com.dalvero.data.reactive

interface ReactiveValueObserver {

    @Suppress("MemberVisibilityCanBePrivate")
    fun valueDidChanged(value: ReactiveValue<*>)
}
