/*
 * Adapts an Android dialog built from the change_location_name_dialog layout to the shared
 * ChangeLocationNameDialog interface. A private Dialog subclass sets the layout in onCreate. The
 * wrapper exposes the name field and two buttons as lazily found GTextField and GButton adapters,
 * and show and dismiss pass straight through.
 */
package com.dalvero.ctz.kmm.android

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Window
import com.dalvero.ctz.ui.ChangeLocationNameDialog
import com.dalvero.ui.AndroidGButton
import com.dalvero.ui.AndroidGTextField
import com.dalvero.ui.GButton
import com.dalvero.ui.GTextField

/**
 * Wraps Android's `change_location_name_dialog` into a `ChangeLocationNameDialog` to be used
 * by platform-independent code.
 *
 * @param activity the [Activity] that shall be the parent of the dialog.
 */
class AndroidChangeLocationNameDialog(activity: Activity) : ChangeLocationNameDialog {
    private class NativeAndroidChangeLocationNameDialog(activity : Activity) : Dialog(activity) {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            // The dialog is not cancelable, so back or an outside tap cannot close it; only
            // dismiss() does.
            setCancelable(false)
            // Window features must be requested before setContentView adds content.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.change_location_name_dialog)
        }
    }

    private val dialog = NativeAndroidChangeLocationNameDialog(activity)

    override val locationNameTextField: GTextField by lazy {
        AndroidGTextField(dialog.findViewById(R.id.location_name_edit))
    }

    override val okButton: GButton by lazy {
        AndroidGButton(dialog.findViewById(R.id.ok_button))
    }

    override val cancelButton: GButton by lazy {
        AndroidGButton(dialog.findViewById(R.id.cancel_button))
    }

    override fun show() {
        dialog.show()
    }

    override fun dismiss() {
        dialog.dismiss()
    }
}
