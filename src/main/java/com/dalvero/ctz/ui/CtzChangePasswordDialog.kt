/*
 * Dialog contract for changing a password: fields for the old password, the new one and its
 * confirmation, plus OK and cancel buttons.
 */
package com.dalvero.ctz.ui

import com.dalvero.ui.GButton
import com.dalvero.ui.GDialog
import com.dalvero.ui.GTextField

interface CtzChangePasswordDialog : GDialog {
    val oldPasswordTextField: GTextField
    val newPasswordTextField: GTextField
    val confirmPasswordTextField: GTextField
    val okButton: GButton
    val cancelButton: GButton
}
