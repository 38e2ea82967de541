/*
 * Bridges the shared EditStrategyDialog interface to a platform Dialog built from the
 * edit_strategy_dialog layout, so common code can show it, dismiss it and reach its widgets
 * through wrapper types. The private Dialog subclass inflates the layout in onCreate, which
 * Android runs on the first show(). Each widget property looks up its view lazily on first read
 * and caches the wrapper. Widgets should therefore first be read after show(); read earlier,
 * findViewById runs before any content is set and cannot find the layout's views.
 */
package com.dalvero.ctz.kmm.android.strategies

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.Window
import com.dalvero.ctz.kmm.android.R
import com.dalvero.ctz.strategies.EditStrategyDialog
import com.dalvero.ui.AndroidGButton
import com.dalvero.ui.AndroidGLabel
import com.dalvero.ui.AndroidGTextField
import com.dalvero.ui.AndroidHeightCollapsable
import com.dalvero.ui.AndroidSpinnerGComboBox
import com.dalvero.ui.GComboBox

class AndroidEditStrategyDialog(activity: Activity): EditStrategyDialog {
    /**
     * One Dialog per wrapper, so every cached widget below points into this single dialog's views
     * across repeated show and dismiss calls.
     */
    private val dialog = NativeEditStrategyDialog(activity)


    override fun show() {
        dialog.show()
    }

    override fun dismiss() {
        dialog.dismiss()
    }

    override val editStrategyTitleLabel: AndroidGLabel by lazy {
        AndroidGLabel(dialog.findViewById(R.id.editStrategyTitleLabel))
    }

    override val strategyTypeCombo: AndroidSpinnerGComboBox by lazy {
        AndroidSpinnerGComboBox(dialog.findViewById(R.id.editStrategyTypeSpinner))
    }

    override val controlZonePanel: AndroidHeightCollapsable by lazy {
        AndroidHeightCollapsable(dialog.findViewById(R.id.controlZonePanel))
    }

    /**
     * Declared with the general GComboBox type, while strategyTypeCombo exposes the concrete
     * spinner wrapper.
     */
    override val controlZoneCombo: GComboBox by lazy {
        AndroidSpinnerGComboBox(dialog.findViewById(R.id.controlZoneSpinner))
    }

    override val temperatureTextField: AndroidGTextField by lazy {
        AndroidGTextField(dialog.findViewById(R.id.strategyTemperatureTextField))
    }

    override val cancelButton: AndroidGButton by lazy {
        AndroidGButton(dialog.findViewById(R.id.editStrategyCancelButton))
    }

    override val saveButton: AndroidGButton by lazy {
        AndroidGButton(dialog.findViewById(R.id.editStrategySaveButton))
    }


    private class NativeEditStrategyDialog(activity: Activity): Dialog(activity) {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            // With cancelable off, the back key and outside touches do nothing, so the dialog
            // closes only when dismiss() is called.
            setCancelable(false)
            // Must precede setContentView, because Android rejects window feature requests once
            // content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE)

            setContentView(R.layout.edit_strategy_dialog)
            // Runs after the content is set: the window spans the screen width and is only as tall
            // as the layout needs.
            window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
        }
    }
}
