/*
 * Bridges the shared TemperatureLimitsDialog interface to a platform Dialog inflated from the
 * edit_limits_dialog layout. It exposes two text fields and two buttons through lazily created
 * wrappers. The layout is set only in onCreate, which runs on the first show(), so the wrappers
 * should be read after showing.
 */
package com.dalvero.ctz.kmm.android.strategies

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Window
import com.dalvero.ctz.kmm.android.R
import com.dalvero.ctz.strategies.TemperatureLimitsDialog
import com.dalvero.ui.AndroidGButton
import com.dalvero.ui.AndroidGTextField

class AndroidTemperatureLimitsDialog(activity: Activity): TemperatureLimitsDialog {
    private val dialog = NativeTemperatureLimitsDialog(activity)


    override fun show() {
        dialog.show()
    }

    override fun dismiss() {
        dialog.dismiss()
    }

    /**
     * The lazy lookup runs once, and the resulting wrapper is reused on later shows.
     */
    override val minTemperatureTextField: AndroidGTextField by lazy {
        AndroidGTextField(dialog.findViewById(R.id.minTemperatureTextField))
    }

    override val maxTemperatureTextField: AndroidGTextField by lazy {
        AndroidGTextField(dialog.findViewById(R.id.maxTemperatureTextField))
    }

    override val cancelButton: AndroidGButton by lazy {
        AndroidGButton(dialog.findViewById(R.id.editLimitsCancelButton))
    }

    override val saveButton: AndroidGButton by lazy {
        AndroidGButton(dialog.findViewById(R.id.editLimitsSaveButton))
    }


    private class NativeTemperatureLimitsDialog(activity: Activity): Dialog(activity) {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            // Back presses and outside touches cannot close it; only dismiss() can.
            setCancelable(false)
            requestWindowFeature(Window.FEATURE_NO_TITLE)

            // No setLayout call follows, so the window keeps the theme's default dialog size.
            setContentView(R.layout.edit_limits_dialog)
        }
    }
}
