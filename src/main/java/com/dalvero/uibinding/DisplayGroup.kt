/*
 * Holds a list of displayed objects identified by a key function, plus a reactive single
 * selection, and passes changes to both on to its registered associations. setObjects replaces the
 * list while updateObjects merges into it. Each call diffs the keys into an ObjectsChange, updates
 * the list, resolves the old selection again by key, and only then hands the change to the
 * associations. Selection changes reach the associations through the observer installed in init.
 */
package com.dalvero.uibinding

import com.dalvero.data.reactive.SimpleReactiveVariable

class DisplayGroup<T>(internal val keySelector: (T) -> Any?, val allowsEmptySelection: Boolean = true) {

    abstract  inner class Change () {
        val owner: DisplayGroup<T> get() = this@DisplayGroup
    }

    inner class ObjectsChange: Change() {
        val addedObjects = mutableListOf<T>()
        val modifiedObjects = mutableListOf<T>()
        val deletedObjects = mutableListOf<T>()
    }

    inner class SelectionChange(val crtSelected: T? ) : Change()

    private val associations = mutableListOf<Association>()

    private val internalDisplayedObjects = mutableListOf<T>()
    val displayedObjects: List<T> get() = internalDisplayedObjects

    val singleSelection = SimpleReactiveVariable<T?>(null)

    init {
        singleSelection.addObserver {
            // The observer reads the variable directly and wraps the current value, so every
            // association gets the same selected instance.
            val change = SelectionChange(singleSelection.value)
            associations.forEach { a -> a.selectionDidChange(change) }
        }
    }

    fun setObjects(objs: Collection<T>) {
        internalChangeObjectsObjects(objs, true)
    }

    fun setObject(obj: T) {
        setObjects(listOf(obj))
    }

    fun clear() {
        setObjects(emptyList())
    }

    fun updateObjects(objs: Collection<T>) {
        internalChangeObjectsObjects(objs, false)
    }

    /**
     * A null object maps to a null key without calling keySelector.
     */
    private fun keyOf(obj: T?) =  if (obj == null) null else keySelector(obj)

    private fun internalChangeObjectsObjects(objs: Collection<T>, deleteNotPresent: Boolean) {
        val selectedKey = keyOf(singleSelection.value)

        val change = ObjectsChange()
        // Objects that share a key collapse into one key here, though every one of them is still
        // appended to the list below.
        val newKeys = objs.map { keySelector(it)}.toSet()
        val oldKeys = internalDisplayedObjects.map { keySelector(it) }.toSet()

        val addedKeys = newKeys.subtract(oldKeys)
        val modifiedKeys = newKeys.intersect(oldKeys)
        // When updateObjects passes false, nothing is deleted and unlisted old objects stay in the
        // list.
        val deletedKeys = if (deleteNotPresent) oldKeys.subtract(newKeys) else emptySet<Any>()

        change.addedObjects.addAll( objs.filter { addedKeys.contains(keySelector(it))})
        change.modifiedObjects.addAll( objs.filter { modifiedKeys.contains(keySelector(it)) })
        change.deletedObjects.addAll( internalDisplayedObjects.filter { deletedKeys.contains(keySelector(it))})

        // Modified objects are replaced by their new instances from objs
        internalDisplayedObjects.removeAll { modifiedKeys.contains(keySelector(it)) || deletedKeys.contains(keySelector(it)) }
        internalDisplayedObjects.addAll(objs)

        // Looking the old key up again points the selection at the replacing instance. If that key
        // is gone, the selection becomes null, or the first object when empty selection is
        // disallowed.
        singleSelection.value = selectionForId(selectedKey)

        associations.forEach { a -> a.displayedObjectsDidChanged(change) }
    }

    fun selectObjectWithId(id: Any?) {
        singleSelection.value = selectionForId(id)

    }

    fun selectObject(obj: T?) {
        selectObjectWithId(keyOf(obj))
    }

    fun clearSelection() {
        selectObjectWithId(null)
    }

    private fun selectionForId(id: Any?): T? {
        // The first key match wins. If nothing matches and empty selection is disallowed, a
        // non-empty list falls back to index 0.
        val sel = internalDisplayedObjects.firstOrNull { id == keySelector(it) }
        if (sel != null) return sel
        if (!allowsEmptySelection && !internalDisplayedObjects.isEmpty()) return internalDisplayedObjects[0]
        return null
    }

    fun addAssociation(assoc: Association) {
        associations.add(assoc)
    }

    fun removeAssociation(assoc: Association) {
        associations.remove(assoc)
    }

    /**
     * Throws NoSuchElementException and leaves the selection unchanged when no object matches.
     */
    fun selectFirst(predicate: (T) -> Boolean) {
        for (obj in internalDisplayedObjects)
            if (predicate(obj)) {
                selectObject(obj)
                return
            }
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }


}
