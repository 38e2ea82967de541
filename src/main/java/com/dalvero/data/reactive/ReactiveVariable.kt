/*
 * Reactive value that can also be written, turning the read-only value into a read-write property.
 */
package com.dalvero.data.reactive

interface ReactiveVariable<T: Any?>: ReactiveValue<T> {

    override var value: T
}
