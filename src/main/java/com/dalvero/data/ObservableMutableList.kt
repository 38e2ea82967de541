/*
 * Wraps a plain mutable list so that every change, whether made directly, through either iterator
 * type or through a sub-list, calls notifyObservers on the owning reactive object right after the
 * underlying change. Read-only calls only delegate and never notify. The inner iterator classes
 * reach the owner through the enclosing instance, so they share its owner and backing list.
 * Notification does not depend on the outcome: it fires even when a call reports that nothing
 * changed, and it is skipped only if the underlying call throws.
 */
package com.dalvero.data

import com.dalvero.data.reactive.AbstractReactiveObject

/**
 * Defines a [MutableList] that notifies changes on its content to its owner, i.e. a [AbstractReactiveObject].
 *
 * @property size Number of objects in this list.
 * @property owner [AbstractReactiveObject] that owns this list.
 */
class ObservableMutableList<E> private constructor(private val owner: AbstractReactiveObject<*, *>, private val internalList: MutableList<E>) : MutableList<E> {

    override val size: Int
        get() = internalList.size

    /**
     * Creates a new list using [owner] as its owner [AbstractReactiveObject].
     * This owner will be notified on every change in the content of this list.
     */
    constructor(owner: AbstractReactiveObject<*, *>) : this(owner,  mutableListOf())

    override fun contains(element: E): Boolean = internalList.contains(element)

    override fun containsAll(elements: Collection<E>): Boolean = internalList.containsAll(elements)

    override fun get(index: Int): E = internalList[index]

    override fun indexOf(element: E): Int = internalList.indexOf(element)

    override fun isEmpty(): Boolean = internalList.isEmpty()

    /**
     * Wrapping the delegate's iterator lets removals made during iteration reach the owner, while
     * traversal itself sends no notification.
     */
    override fun iterator(): MutableIterator<E> = ObservableMutableIterator(internalList.iterator())

    private inner class ObservableMutableIterator(private val internalIterator: MutableIterator<E>) : MutableIterator<E> {
        override fun hasNext(): Boolean = internalIterator.hasNext()

        override fun next(): E = internalIterator.next()

        // Notifies after each removal, so removing three elements in one loop sends three separate
        // notifications.
        override fun remove() {
            internalIterator.remove()
            owner.notifyObservers()
        }
    }

    override fun lastIndexOf(element: E): Int = internalList.lastIndexOf(element)

    /**
     * The delegate's result is kept, so callers still learn whether the element was added, but the
     * owner is notified either way.
     */
    override fun add(element: E): Boolean {
        val result = internalList.add(element)
        owner.notifyObservers()
        return result
    }

    override fun add(index: Int, element: E) {
        internalList.add(index, element)
        notifyObservers()
    }

    override fun addAll(index: Int, elements: Collection<E>): Boolean {
        val result = internalList.addAll(index, elements)
        notifyObservers()
        return result
    }

    /**
     * Notifies even when nothing is added; for example, an empty collection gives a false result
     * and still triggers a notification.
     */
    override fun addAll(elements: Collection<E>): Boolean {
        val result = internalList.addAll(elements)
        notifyObservers()
        return result
    }

    override fun clear() {
        internalList.clear()
        notifyObservers()
    }

    override fun listIterator(): MutableListIterator<E> = ObservableMutableListIterator(internalList.listIterator())

    override fun listIterator(index: Int): MutableListIterator<E> = ObservableMutableListIterator(internalList.listIterator(index))

    private inner class ObservableMutableListIterator(private val internalIterator: MutableListIterator<E>) : MutableListIterator<E> {
        override fun hasPrevious(): Boolean = internalIterator.hasPrevious()

        override fun nextIndex(): Int = internalIterator.nextIndex()

        override fun previous(): E = internalIterator.previous()

        override fun previousIndex(): Int = internalIterator.previousIndex()

        override fun add(element: E) {
            internalIterator.add(element)
            notifyObservers()
        }

        override fun hasNext(): Boolean = internalIterator.hasNext()

        override fun next(): E = internalIterator.next()

        override fun remove() {
            internalIterator.remove()
            notifyObservers()
        }

        // Replaces the element last returned by next or previous, then notifies; if there is no
        // such element, the delegate throws before any notification.
        override fun set(element: E) {
            internalIterator.set(element)
            notifyObservers()
        }

    }

    /**
     * Notification fires even when the element is absent and the result is false.
     */
    override fun remove(element: E): Boolean {
        val result = internalList.remove(element)
        notifyObservers()
        return result
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        val result = internalList.removeAll(elements)
        notifyObservers()
        return result
    }

    override fun removeAt(index: Int): E {
        val result = internalList.removeAt(index)
        notifyObservers()
        return result
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        val result = internalList.retainAll(elements)
        notifyObservers()
        return result
    }

    override fun set(index: Int, element: E): E {
        val oldElement = internalList.set(index, element)
        notifyObservers()
        return oldElement
    }

    /**
     * The sub-list wraps a view of the backing list and keeps the same owner, so changes made
     * through it alter this list and notify the same observers.
     */
    override fun subList(fromIndex: Int, toIndex: Int): MutableList<E> = ObservableMutableList(owner, internalList.subList(fromIndex, toIndex))

    private fun notifyObservers() {
        owner.notifyObservers()
    }

    /**
     * Builds the text by iterating this list, so it never notifies; a list holding 1 and 2 prints
     * as [1, 2].
     */
    override fun toString(): String = this.joinToString(separator = ", ", prefix = "[", postfix = "]")

}
