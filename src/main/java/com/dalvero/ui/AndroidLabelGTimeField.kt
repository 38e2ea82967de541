/*
 * Shows an AeroTime as the text of a TextView and lets the user change it in a TimePickerDialog
 * opened by tapping the label. Setting time, is24HourView or isEnabled redraws the label. While
 * disabled, the label is blank and taps do nothing. A picked time is stored first and then passed
 * to onAction.
 */
package com.dalvero.ui

import android.app.TimePickerDialog
import android.widget.TextView

import com.dalvero.data.AeroTime

class AndroidLabelGTimeField(
    private val textView: TextView,
    private val isEndHour: Boolean = false
) : GTimeField {

    override fun hide() {
        TODO("Function 'hide' is not implemented")
    }

    override fun show() {
        TODO("Function 'show' is not implemented")
    }

    override var time: AeroTime = AeroTime.ZERO
        set(value) {
            field = value
            updateLabel()
        }
    override var is24HourView: Boolean = true
        set(value) {
            field = value
            updateLabel()
        }

    override var isEnabled: Boolean = true
        set(value) {
            field = value
            updateLabel()
        }

    override var onAction: (AeroTime)->Unit = { }

    init {
        // Draws the initial label, because property initializers do not run their custom setters.
        updateLabel()
        textView.setOnClickListener { activateTimePickerDialog() }
    }

    private fun updateLabel () {
        val t_time = time
        if (!isEnabled) textView.text = ""
        else {
            // End-hour fields format with repAsEndTime, others with rep.
            textView.text = if (isEndHour) t_time.repAsEndTime() else t_time.rep()
        }
    }

    override fun activateTimePickerDialog () {
        val t_time = time
        if (!isEnabled) return
        TimePickerDialog(
            textView.context,
            { _, hour: Int, minute: Int ->
                time = AeroTime(hour, minute)
                // The time setter has already refreshed the label when onAction sees the new
                // value.
                onAction(time)
            },
            t_time.hour,
            t_time.minute,
            is24HourView
        ).show()
    }

}
