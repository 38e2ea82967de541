/*
 * Wraps an ImageButton, given at construction or attached later, as a generic button: each
 * attached button gets a click listener that calls the current onClick, and isEnabled reads false
 * while no button is attached.
 */
package com.dalvero.ui

import android.view.View
import android.widget.ImageButton

class AndroidImageGButton(button: ImageButton? = null) : GButton, AndroidGView {

    /**
     * Throws if read before a button is attached.
     */
    override val view get() = internalButton!!

    private var internalButton: ImageButton? = button
        set(button) {
            field = button
            // Calling through internalOnClick means later reassignments of onClick still take
            // effect.
            button?.setOnClickListener { internalOnClick() }
        }
    override var isEnabled: Boolean
        get() = internalButton?.isEnabled ?: false
        set(value) { internalButton?.isEnabled = value }

    @JvmName("attachInternalButton")
    fun setInternalButton(button: ImageButton) {
        internalButton = button
    }

    override var onClick: ()->Unit = {}

    private fun internalOnClick () {
        onClick()
    }

    /**
     * Goes through the setter so a constructor button also gets the click listener.
     */
    init {
        internalButton = button
    }
}
