/*
 * Dialog contract offering a URL combo box with OK and cancel buttons.
 */
package com.dalvero.ctz.ui

import com.dalvero.ui.GButton
import com.dalvero.ui.GComboBox
import com.dalvero.ui.GDialog

interface CtzAskUrlDialog : GDialog {
    val urlCombo: GComboBox
    val okButton: GButton
    val cancelButton: GButton
}
