/*
 * Base for associations that mirror one reactive value into one control. Construction subscribes
 * the association as an observer, each change notification calls the subclass's update, and unbind
 * removes the subscription.
 */
package com.dalvero.uibinding.rassoc

import com.dalvero.data.reactive.ReactiveValue
import com.dalvero.data.reactive.ReactiveValueObserver

abstract class RSingleValueAssociation<V : Any, C>(expr: ReactiveValue<out V>, control: C) :
    RAssociation(), ReactiveValueObserver {

    val expr: ReactiveValue<V> = expr
    val control: C = control

    init {
        expr.addObserver(this)
    }

    abstract fun update()

    // Public API
    override fun unbind() {
        expr.removeObserver(this)
    }


    // ReactiveValueObserver protocol

    override fun valueDidChanged(value: ReactiveValue<*>) = update()
}
