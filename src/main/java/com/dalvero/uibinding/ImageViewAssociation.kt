/*
 * Shows an image taken from the display group's current selection in an image view, or a fallback
 * image when nothing is selected.
 */
package com.dalvero.uibinding

import com.dalvero.ui.GImage
import com.dalvero.ui.GImageView

class ImageViewAssociation<T>(dg: DisplayGroup<T>, private val imageView: GImageView,
                              private val noSelectionImage: GImage? = null,
                              private val getter: (T) -> GImage,
) : SingleDisplayGroupAssociation<T>(dg) {

   override fun typedSelectionDidChange(selChange: DisplayGroup<T>.SelectionChange)  {
        val crtSelected = selChange.crtSelected
        // A null fallback image leaves the view with no image.
        imageView.image = if (crtSelected == null) noSelectionImage else getter(crtSelected)
    }
}
