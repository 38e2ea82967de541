/*
 * Adapts an Android ImageView to GImageView, passing images as AndroidGImage wrappers around the
 * view's drawable.
 */
package com.dalvero.ui

import android.widget.ImageView

class AndroidGImageView(private val imageView: ImageView) : GImageView
{
    override var image: GImage?
        get() = AndroidGImage(imageView.drawable)
        set(value) {imageView.setImageDrawable(if (value == null) null else (value as AndroidGImage).drawable)}
    
}
