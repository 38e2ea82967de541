/*
 * Base for associations bound to one display group of known element type: it casts the untyped
 * selection and object-change callbacks to that type and forwards them to hooks that do nothing by
 * default.
 */
package com.dalvero.uibinding

abstract class SingleDisplayGroupAssociation<T>(
  protected val displayGroup:DisplayGroup<T>
) : Association {

  open fun typedSelectionDidChange(selChange:DisplayGroup<T>.SelectionChange) {}
  open fun typedDisplayedObjectsDidChanged(changes:DisplayGroup<T>.ObjectsChange) {}

  override fun selectionDidChange(selChange:DisplayGroup<*>.SelectionChange) {
    @Suppress("UNCHECKED_CAST")
    typedSelectionDidChange(selChange as DisplayGroup<T>.SelectionChange)
  }

  override fun displayedObjectsDidChanged(changes:DisplayGroup<*>.ObjectsChange) {
    @Suppress("UNCHECKED_CAST")
    typedDisplayedObjectsDidChanged(changes as DisplayGroup<T>.ObjectsChange)
  }
}
