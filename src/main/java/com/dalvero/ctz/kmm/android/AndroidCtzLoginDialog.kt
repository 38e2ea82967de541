/*
 * Wraps an Android Dialog showing the login_dialog layout behind the CtzLoginDialog interface.
 * Android runs the dialog's onCreate on the first show(), and only then do the layout's views
 * exist, so every view lookup here depends on show() having been called.
 */
package com.dalvero.ctz.kmm.android

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Window
import com.dalvero.ctz.ui.CtzLoginDialog
import com.dalvero.ui.AndroidGButton
import com.dalvero.ui.AndroidGTextField
import com.dalvero.ui.GTextField

/**
 * Native(android) implementation for {@link CtzLoginDialog}.
 *
 */
class AndroidCtzLoginDialog(activity: Activity) : CtzLoginDialog {
    private val dialog = object : Dialog(activity) {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            // Not cancelable, so neither back nor an outside tap closes it; only dismiss() does.
            setCancelable(false)
            requestWindowFeature(Window.FEATURE_NO_TITLE)

            setContentView(R.layout.login_dialog)

            // Must come after setContentView, because the button views exist only once the layout
            // is set.
            updateButtons()
        }
    }

    override fun show() { dialog.show() }
    override fun dismiss() { dialog.dismiss() }

    /**
     * The lazy lookup caches what it finds on first access, so these should first be read after
     * show().
     */
    override val userTextField: GTextField by lazy { AndroidGTextField(dialog.findViewById(R.id.user_edit)) }
    override val passwordTextField: GTextField by lazy { AndroidGTextField(dialog.findViewById(R.id.password_edit)) }

    private fun updateButtons() {
        okButton.setInternalButton(dialog.findViewById(R.id.ok_button))
        cancelButton.setInternalButton(dialog.findViewById(R.id.cancel_button))
    }

    /**
     * Created with no view so the field exists before the layout does; updateButtons binds it in
     * onCreate.
     */
    override val okButton: AndroidGButton = AndroidGButton(null)
    override val cancelButton: AndroidGButton = AndroidGButton(null)
    /**
     * The same object as okButton, so it is bound to the ok_button view.
     */
    override val demoButton: AndroidGButton = okButton
}
