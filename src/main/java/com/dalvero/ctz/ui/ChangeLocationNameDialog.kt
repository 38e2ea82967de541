/*
 * Dialog contract for renaming a location: one name field plus OK and cancel buttons.
 */
package com.dalvero.ctz.ui

import com.dalvero.ui.GButton
import com.dalvero.ui.GDialog
import com.dalvero.ui.GTextField

interface ChangeLocationNameDialog : GDialog {
    val locationNameTextField: GTextField
    val okButton: GButton
    val cancelButton: GButton
}
