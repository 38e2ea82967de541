/*
 * Adapts a ViewGroup to GLayout and exposes its background as an AndroidGDrawable.
 */
package com.dalvero.ui

import android.view.ViewGroup

class AndroidGLayout(private val layout: ViewGroup) : GLayout
{
    override var background: GDrawable
        get() = AndroidGDrawable(layout.background)
        set(value) {
            // Only an AndroidGDrawable carries an Android drawable, so any other GDrawable is
            // rejected with an Exception.
            if (value !is AndroidGDrawable)
                throw Exception("${this::class.simpleName} expect as background an instance of ${AndroidGDrawable::class.simpleName}")
            layout.background = value.drawable
        }
}
