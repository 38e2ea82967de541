package com.dalvero.uibinding.rassoc

/**
 * A binding between a data source and a GUI component that can be released with [unbind].
 */

abstract class RAssociation {
  /**
   * Ends the binding; each subclass decides what to detach.
   */
  abstract fun unbind()
}
