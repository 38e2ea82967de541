/*
 * Adapts an Android dialog built from the ask_url_dialog layout to the shared CtzAskUrlDialog
 * interface. A private Dialog subclass installs the layout in onCreate. The wrapper exposes a
 * spinner-backed URL combo box and two buttons through lazily created adapters, and show and
 * dismiss are forwarded.
 */
package com.dalvero.ctz.kmm.android

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Window
import com.dalvero.ctz.ui.CtzAskUrlDialog
import com.dalvero.ui.AndroidGButton
import com.dalvero.ui.AndroidSpinnerGComboBox
import com.dalvero.ui.GButton

/**
 * Wraps Android's `ask_url_dialog` into a `CtzAskUrlDialog` to be used
 * by platform-independent code.
 *
 * @param activity the [Activity] that shall be the parent of the dialog.
 */
class AndroidCtzAskUrlDialog(activity: Activity) : CtzAskUrlDialog {
    private class NativeAndroidCtzAskUrlDialog(activity : Activity) : Dialog(activity) {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            // With cancel disabled, the dialog closes only through dismiss().
            setCancelable(false)
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.ask_url_dialog)
        }
    }

    private val dialog = NativeAndroidCtzAskUrlDialog(activity)

    override val urlCombo: AndroidSpinnerGComboBox by lazy {
        AndroidSpinnerGComboBox(dialog.findViewById(R.id.urlCombo))
    }

    /**
     * Both buttons use the same ok_button and cancel_button ids as the other dialog layouts.
     */
    override val okButton: GButton by lazy{
        AndroidGButton(dialog.findViewById(R.id.ok_button))
    }

    override val cancelButton: GButton by lazy{
        AndroidGButton(dialog.findViewById(R.id.cancel_button))
    }

    override fun show() {
        dialog.show()
    }

    override fun dismiss() {
        dialog.dismiss()
    }
}
