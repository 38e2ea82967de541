/*
 * Combines the observer list of AbstractReactiveValue with an identifier exposed through
 * Identifiable.
 */
package com.dalvero.data.reactive

abstract class AbstractReactiveObject<T, I>: AbstractReactiveValue<T>(), Identifiable<I> {

}
