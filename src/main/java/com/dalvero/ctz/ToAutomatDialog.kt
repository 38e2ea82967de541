/*
 * Dialog contract that adds a set button and a quit button to GDialog.
 */
package com.dalvero.ctz

import com.dalvero.ui.GButton
import com.dalvero.ui.GDialog

interface ToAutomatDialog : GDialog {
    val setButton: GButton
    val quitButton: GButton
}
