/*
 * Presents the edit_zone_dialog layout as an EditZoneDialog, exposing its name field, unheated
 * check box and save/cancel buttons as wrappers around the layout's views. Each wrapper is created
 * lazily, so it should first be read after show() has run onCreate and set the layout.
 */
package com.dalvero.ctz.kmm.android

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Window
import com.dalvero.ctz.zones.EditZoneDialog
import com.dalvero.ui.AndroidGButton
import com.dalvero.ui.AndroidGCheckBox
import com.dalvero.ui.AndroidGTextField
import com.dalvero.ui.GButton
import com.dalvero.ui.GCheckBox
import com.dalvero.ui.GTextField

class AndroidEditZoneDialog(activity: Activity) : EditZoneDialog {
    private val dialog = object : Dialog(activity) {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            // Cancel is disabled, so the dialog closes only through dismiss().
            setCancelable(false)
            requestWindowFeature(Window.FEATURE_NO_TITLE)

            setContentView(R.layout.edit_zone_dialog)
        }
    }

    override fun show() { dialog.show() }
    override fun dismiss() { dialog.dismiss() }

    /**
     * Each lazy wrapper keeps the view found on first access.
     */
    override val nameTextField: GTextField by lazy { AndroidGTextField(dialog.findViewById(R.id.nameTextField)) }
    override val unheatedCheckBox: GCheckBox by lazy {
        AndroidGCheckBox(dialog.findViewById(R.id.unheatedCheckBox))
    }

    override val saveButton: GButton by lazy { AndroidGButton(dialog.findViewById(R.id.saveButton)) }
    override val cancelButton: GButton by lazy { AndroidGButton(dialog.findViewById(R.id.cancelButton)) }
}
