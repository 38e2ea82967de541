package com.dalvero.data

import com.dalvero.data.reactive.AbstractReactiveObject
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Defines a reactive property.
 */
open class AObservableProperty<V>(iniValue : V) : ReadWriteProperty<AbstractReactiveObject<*,*>, V> {
    private var propValue : V = iniValue

    /**
     * Gets this property value.
     */
    final override fun getValue(thisRef: AbstractReactiveObject<*,*>, property: KProperty<*>): V {
        return propValue
    }

    /**
     * Sets this property value. This property's owner will notify all of its observers on this new value.
     */
    final override fun setValue(thisRef: AbstractReactiveObject<*,*>, property: KProperty<*>, value: V) {
        // The value is stored before notifying, so observers that read the property see the new
        // value.
        propValue = value
        // Every write notifies, even one that sets the value it already holds.
        thisRef.notifyObservers()
    }
}
