/*
 * Login dialog contract: user and password fields with OK, demo and cancel buttons.
 */
package com.dalvero.ctz.ui

import com.dalvero.ui.GButton
import com.dalvero.ui.GDialog
import com.dalvero.ui.GTextField

interface CtzLoginDialog : GDialog {
    val userTextField: GTextField
    val passwordTextField: GTextField
    val okButton: GButton
    val demoButton: GButton
    val cancelButton: GButton
}
