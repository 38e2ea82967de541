/*
 * Shows the to_manual_dialog layout as a ToManualDialog: a warning label, a temperature field, an
 * on/off switch and set/quit buttons, each wrapped lazily around its view. The layout exists only
 * after show() runs onCreate, so the wrappers should first be read after show(); show() and
 * dismiss() forward to the Android Dialog.
 */
package com.dalvero.ctz.kmm.android

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Window
import com.dalvero.ctz.ToManualDialog
import com.dalvero.ui.AndroidGButton
import com.dalvero.ui.AndroidGLabel
import com.dalvero.ui.AndroidGTextField
import com.dalvero.ui.AndroidMaterialGSwitchButton
import com.dalvero.ui.GButton
import com.dalvero.ui.GLabel
import com.dalvero.ui.GSwitchButton
import com.dalvero.ui.GTextField

class AndroidToManualDialog(activity: Activity) : ToManualDialog {
    private val dialog = object : Dialog(activity) {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            // Not cancelable: only dismiss() closes it.
            setCancelable(false)
            requestWindowFeature(Window.FEATURE_NO_TITLE)

            setContentView(R.layout.to_manual_dialog)
        }
    }

    override fun show() { dialog.show() }
    override fun dismiss() { dialog.dismiss() }

    /**
     * Each lazy wrapper binds to the view found on first access and keeps it.
     */
    override val warnTempLabel: GLabel by lazy { AndroidGLabel(dialog.findViewById(R.id.warnTempLabel)) }
    override val tempTF: GTextField by lazy { AndroidGTextField(dialog.findViewById(R.id.tempTF)) }
    /**
     * The property name differs from the layout id ctOnOffSwitch.
     */
    override val ctonButton: GSwitchButton by lazy { AndroidMaterialGSwitchButton(dialog.findViewById(R.id.ctOnOffSwitch)) }
    override val setButton: GButton by lazy { AndroidGButton(dialog.findViewById(R.id.setButton)) }
    override val quitButton: GButton by lazy { AndroidGButton(dialog.findViewById(R.id.quitButton)) }
}
