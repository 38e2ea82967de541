/*
 * Shows the to_automat_dialog layout as a ToAutomatDialog whose set and quit buttons are wrapped
 * lazily from the layout's views on first access.
 */
package com.dalvero.ctz.kmm.android

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Window
import com.dalvero.ctz.ToAutomatDialog
import com.dalvero.ui.AndroidGButton
import com.dalvero.ui.GButton

class AndroidToAutomatDialog(activity: Activity) : ToAutomatDialog {
    private val dialog = object : Dialog(activity) {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            // Back and outside taps do nothing; the caller closes it with dismiss().
            setCancelable(false)
            requestWindowFeature(Window.FEATURE_NO_TITLE)

            setContentView(R.layout.to_automat_dialog)
        }
    }

    override fun show() { dialog.show() }
    override fun dismiss() { dialog.dismiss() }

    /**
     * Read only after show(), because onCreate sets the layout these ids come from.
     */
    override val setButton: GButton by lazy { AndroidGButton(dialog.findViewById(R.id.setButton)) }
    override val quitButton: GButton by lazy { AndroidGButton(dialog.findViewById(R.id.quitButton)) }
}
