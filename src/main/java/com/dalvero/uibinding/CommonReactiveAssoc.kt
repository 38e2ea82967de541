/*
 * Observes a reactive value and, on each reported change, reads its current value and dispatches
 * to onNullValue or onNotNullValue, which subclasses implement.
 */
package com.dalvero.uibinding

import com.dalvero.data.reactive.ReactiveValue

abstract class CommonReactiveAssoc<T>(expr: ReactiveValue<T>)
{
    private val expr = expr
    init
    {
        expr.addObserver { onDataChanged() }
    }

    private fun onDataChanged()
    {
        expr.value.let {
            when(it)
            {
                null -> onNullValue()
                else -> onNotNullValue(it)
            }
        }
    }

    abstract fun onNotNullValue(newData: T)
    abstract fun onNullValue()
}
