/*
 * Drives a two-button Android toggle for the shared GToggleButton interface. A single
 * leftSelection flag decides which side is selected. Every change to that flag or to isEnabled
 * goes through updateButtonsState, which restyles both buttons and the layout background. Taps
 * reach onLeftClick or onRightClick, whose defaults call selectLeft or selectRight.
 */
package com.dalvero.ctz.kmm.android.ui

import android.graphics.Color
import android.view.View
import android.widget.Button
import com.dalvero.ctz.kmm.android.R
import com.dalvero.ui.GToggleButton

class AndroidCustomGToggleButton(
    private val leftButton: Button,
    private val rightButton: Button,
    private val layout: View,
) : GToggleButton
{
    // True means the left side is selected; both isLeftSelected and isRightSelected derive from
    // it, so exactly one side is selected at a time.
    private var leftSelection = true

    override var isEnabled: Boolean = true
        set(value) {
            field = value
            updateButtonsState()
        }

    // A replacement lambda that does not call selectLeft leaves the selection unchanged when
    // tapped.
    override var onLeftClick: (() -> Unit) = { selectLeft() }

    override var onRightClick: (() -> Unit) = { selectRight() }

    init {
        // A tap reaches the callback only if the toggle is enabled and the tapped side is not
        // already selected.
        leftButton.setOnClickListener {
            if (this.isEnabled && this.isRightSelected) onLeftClick()
        }
        rightButton.setOnClickListener {
            if (this.isEnabled && this.isLeftSelected) onRightClick()
        }
        // Both flags start true, so the toggle first draws with the left button selected.
        updateButtonsState()
    }

    override val isLeftSelected: Boolean
        get() = leftSelection

    override val isRightSelected: Boolean
        get() = !leftSelection

    override var leftText: String
        get() = leftButton.text.toString()
        set(value) { leftButton.text = value }

    override var rightText: String
        get() = rightButton.text.toString()
        set(value) { rightButton.text = value }

    private fun updateButtonsState() {
        if (this.isEnabled)
        {
            // Background set to "selected"
            layout.background = layout.context.getDrawable(R.drawable.toggle_background_selected)

            // Set buttons state accordingly to their current state
            if (leftSelection) {
                setButtonSelected(leftButton)
                setButtonUnselected(rightButton)
            }
            else {
                setButtonUnselected(leftButton)
                setButtonSelected(rightButton)
            }
        }
            else // !isEnabled
        {
            // Background set to "unselected"
            layout.background = layout.context.getDrawable(R.drawable.toggle_background_unselected)

            setButtonUnselected(leftButton)
            setButtonUnselected(rightButton)
        }
    }

    override fun selectLeft() {
        // Skipping an unchanged selection avoids reloading drawables for nothing.
        if (isLeftSelected) return

        leftSelection = true
        updateButtonsState()
    }

    override fun selectRight() {
        if (isRightSelected) return

        leftSelection = false
        updateButtonsState()
    }

    private fun setButtonSelected(btn: Button) {
        btn.setTextColor(selectedTextColor)
        btn.setBackgroundResource(R.drawable.toggle_button_selected)
        // The selected button is switched off, so it takes no taps while it is shown as chosen.
        btn.isEnabled = false
    }

    private fun setButtonUnselected(btn: Button) {
        btn.setTextColor(unselectedTextColor)
        btn.background = null // Transparent
        // While the toggle is disabled, both buttons end up off; while it is enabled, only the
        // unselected one stays tappable.
        btn.isEnabled = this.isEnabled
    }

    companion object {
        private val selectedTextColor = Color.parseColor("#FFFFFF")
        private val unselectedTextColor = Color.parseColor("#B4AEB9")
    }
}
