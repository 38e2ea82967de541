/*
 * Displays an AeroTime variable as read-only label text using its rep(), set at construction and
 * again on each change.
 */
package com.dalvero.uibinding.rassoc

import com.dalvero.data.AeroTime
import com.dalvero.data.reactive.ReactiveVariable
import com.dalvero.ui.GLabel

class RTimeFieldPresenter(
    private val expr: ReactiveVariable<AeroTime>,
    private val timeLabel: GLabel
)
{
    init
    {
        expr.addObserver { updateTimeField() }
        updateTimeField()
    }

    private fun updateTimeField()
    {
        timeLabel.text = expr.value.rep()
    }
}
