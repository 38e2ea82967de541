/*
 * Calls collapse with the negation of a reactive flag, at construction and on each change, so a
 * true flag passes false.
 */
package com.dalvero.uibinding.rassoc

import com.dalvero.data.reactive.ReactiveValue
import com.dalvero.ui.GCollapsable

class RCollapsableAssociation(
  private val target:ReactiveValue<Boolean>,
  private val collapsable:GCollapsable
) {

  init {
    target.addObserver {
      updateCollapsable()
    }
    updateCollapsable()
  }

  private fun updateCollapsable() {
    collapsable.collapse(!target.value)
  }
}
