/*
 * GDialog contract adding a switch button, temperature text field, temperature warning label, and
 * set and quit buttons.
 */
package com.dalvero.ctz

import com.dalvero.ui.GButton
import com.dalvero.ui.GDialog
import com.dalvero.ui.GLabel
import com.dalvero.ui.GSwitchButton
import com.dalvero.ui.GTextField

interface ToManualDialog : GDialog {
    val ctonButton: GSwitchButton
    val tempTF: GTextField
    val warnTempLabel: GLabel
    val quitButton: GButton
    val setButton: GButton
}
