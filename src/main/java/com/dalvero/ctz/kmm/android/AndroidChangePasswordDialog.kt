/*
 * Adapts an Android dialog built from the change_password_dialog layout to the shared
 * CtzChangePasswordDialog interface. A private Dialog subclass installs the layout when the dialog
 * is created. The wrapper exposes the old, new and confirm password fields and the two buttons as
 * lazily found adapters, and show and dismiss forward to the dialog.
 */
package com.dalvero.ctz.kmm.android

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Window
import com.dalvero.ctz.ui.CtzChangePasswordDialog
import com.dalvero.ui.AndroidGButton
import com.dalvero.ui.AndroidGTextField
import com.dalvero.ui.GButton
import com.dalvero.ui.GTextField

/**
 * Wraps Android's `change_password_dialog` into a `CtzChangePasswordDialog` to be used
 * by platform-independent code.
 *
 * @param activity the [Activity] that shall be the parent of the dialog.
 */
class AndroidChangePasswordDialog(activity: Activity) : CtzChangePasswordDialog {
    private class NativeAndroidChangePasswordDialog(activity : Activity) : Dialog(activity) {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            setCancelable(false)
            // This must run before setContentView, since window features cannot be requested once
            // content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.change_password_dialog)
        }
    }

    private val dialog = NativeAndroidChangePasswordDialog(activity)

    /**
     * Each lookup is lazy and runs on first access; it can only find a view after onCreate has set
     * the layout.
     */
    override val oldPasswordTextField: GTextField by lazy {
        AndroidGTextField(dialog.findViewById(R.id.password_edit))
    }

    override val newPasswordTextField: GTextField by lazy {
        AndroidGTextField(dialog.findViewById(R.id.new_password_edit))
    }

    override val confirmPasswordTextField: GTextField by lazy {
        AndroidGTextField(dialog.findViewById(R.id.confirm_password_edit))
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
