/*
 * Shows a reactive image in an image view, nulls included, at construction and again on every
 * change.
 */
package com.dalvero.uibinding.rassoc

import com.dalvero.data.reactive.ReactiveValue
import com.dalvero.ui.GImage
import com.dalvero.ui.GImageView

class RImageAssociation(
  private val expr:ReactiveValue<GImage?>,
  private val imageView:GImageView,
) {

  init {
    expr.addObserver {
      updateImage()
    }
    updateImage()
  }

  private fun updateImage() {
    imageView.image = expr.value
  }

}
