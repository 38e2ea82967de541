/*
 * Adapts an Android Button to GButton and routes its clicks to the replaceable onClick handler.
 * The button may also be supplied later through setInternalButton.
 */
package com.dalvero.ui

import android.view.View
import android.widget.Button

class AndroidGButton (button: Button? = null) : GButton, AndroidGView {
    override var onClick: () -> Unit = {}
    private var internalButton = button

    init {
        // The listener calls internalOnClick, which reads onClick at click time, so assigning
        // onClick later needs no new listener.
        button?.setOnClickListener { internalOnClick() }
    }

    /**
     * Throws if no button has been supplied yet.
     */
    override val view: View get() {
        return internalButton!!
    }

    override var isEnabled: Boolean
        get() {
            // Reports false while no button is attached, and setting the value is then ignored.
            return internalButton?.isEnabled ?: false
        }
        set(enabled) {
            internalButton?.isEnabled = enabled
        }

    fun setInternalButton(button: Button) {
        internalButton = button
        button?.setOnClickListener { internalOnClick() }
    }

    private fun internalOnClick(): Unit = onClick()
}
