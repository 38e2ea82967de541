/*
 * Bridges the shared ProgStrategyDialog interface to a full-screen platform Dialog inflated from
 * the strategies_programator_dialog layout. The private Dialog subclass sets its content in
 * onCreate, which Android runs on the first show(). Each property wraps one view from that layout
 * in a matching wrapper type: labels, a switch, a collapsible panel, time fields, view containers
 * and buttons. Every wrapper is created once, on first read, and then cached. Because of this
 * order, callers should read the widget properties only after show(); otherwise the lookups run
 * before the layout exists.
 */
package com.dalvero.ctz.kmm.android.strategies

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.Window
import com.dalvero.ctz.kmm.android.R
import com.dalvero.ctz.strategies.ProgStrategyDialog
import com.dalvero.ui.AndroidGButton
import com.dalvero.ui.AndroidGLabel
import com.dalvero.ui.AndroidGSwitchButton
import com.dalvero.ui.AndroidGViewContainer
import com.dalvero.ui.AndroidHeightCollapsable
import com.dalvero.ui.AndroidImageGButton
import com.dalvero.ui.AndroidLabelGTimeField

class AndroidProgStrategyDialog(activity: Activity): ProgStrategyDialog {
    private val dialog = NativeProgStrategyDialog(activity)


    override fun show() {
        dialog.show()
    }

    override fun dismiss() {
        dialog.dismiss()
    }

    override val strategyTypeLabel: AndroidGLabel by lazy {
        AndroidGLabel(dialog.findViewById(R.id.strategyTypeLabel))
    }

    override val useSecondaryStrategyButton: AndroidGSwitchButton by lazy {
        AndroidGSwitchButton(dialog.findViewById(R.id.useSecondaryStrategyButton))
    }

    override val strategiesSchedulePanel: AndroidHeightCollapsable by lazy {
        AndroidHeightCollapsable(dialog.findViewById(R.id.strategiesSchedulePanel))
    }

    /**
     * The time field wraps the view with the label id, so the start time is shown and edited
     * through that label.
     */
    override val primStartTimeField: AndroidLabelGTimeField by lazy {
        AndroidLabelGTimeField(dialog.findViewById(R.id.primStartTimeLabel))
    }

    override val secStartTimeField: AndroidLabelGTimeField by lazy {
        AndroidLabelGTimeField(dialog.findViewById(R.id.secStartTimeLabel))
    }

    override val primFromHourLabel: AndroidGLabel by lazy {
        AndroidGLabel(dialog.findViewById(R.id.primFromHourLabel))
    }

    override val secFromHourLabel: AndroidGLabel by lazy {
        AndroidGLabel(dialog.findViewById(R.id.secFromHourLabel))
    }

    /**
     * The start layouts are wrapped as containers, so shared code can treat each whole group as
     * one view.
     */
    override val primStrategyStartLayout: AndroidGViewContainer by lazy {
        AndroidGViewContainer(dialog.findViewById(R.id.primStrategyStartLayout))
    }

    override val secStrategyStartLayout: AndroidGViewContainer by lazy {
        AndroidGViewContainer(dialog.findViewById(R.id.secStrategyStartLayout))
    }

    /**
     * Two cancel controls are exposed, this image button and the text button below. Each wraps its
     * own view, and common code decides what each one does.
     */
    override val cancelButton: AndroidImageGButton by lazy {
        AndroidImageGButton(dialog.findViewById(R.id.progStrategyCancelButton))
    }

    override val cancelButton2: AndroidGButton by lazy {
        AndroidGButton(dialog.findViewById(R.id.progStrategyCancelButton2))
    }

    override val saveButton: AndroidGButton by lazy {
        AndroidGButton(dialog.findViewById(R.id.progStrategySaveButton))
    }


    private class NativeProgStrategyDialog(activity: Activity): Dialog(activity) {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            // Not cancelable, so the back key and outside touches leave it open until dismiss() is
            // called.
            setCancelable(false)
            requestWindowFeature(Window.FEATURE_NO_TITLE)

            setContentView(R.layout.strategies_programator_dialog)
            // MATCH_PARENT in both dimensions makes this dialog fill the whole screen, unlike the
            // edit dialog, which only wraps its height.
            window?.setLayout(MATCH_PARENT, MATCH_PARENT)
        }
    }
}
