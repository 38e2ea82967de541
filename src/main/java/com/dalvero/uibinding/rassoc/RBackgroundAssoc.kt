/*
 * Keeps a layout's background equal to a reactive drawable, or to the fallback drawable when it is
 * null, at construction and on each change.
 */
package com.dalvero.uibinding.rassoc

import com.dalvero.data.reactive.ReactiveValue
import com.dalvero.ui.GDrawable
import com.dalvero.ui.GLayout

class RBackgroundAssoc(
  private val expr:ReactiveValue<GDrawable?>,
  private val layout:GLayout,
  private val onNullValue:GDrawable
) {

  init {
    expr.addObserver {
      updateBackground()
    }
    updateBackground()
  }

  private fun updateBackground() {
    layout.background = expr.value ?: onNullValue
  }
}
