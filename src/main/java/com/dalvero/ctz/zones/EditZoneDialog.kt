/*
 * Dialog contract for editing a zone: a name field, an unheated checkbox, and save and cancel
 * buttons.
 */
package com.dalvero.ctz.zones

import com.dalvero.ui.GButton
import com.dalvero.ui.GCheckBox
import com.dalvero.ui.GDialog
import com.dalvero.ui.GTextField

interface EditZoneDialog : GDialog {
    val nameTextField: GTextField
    val unheatedCheckBox: GCheckBox
    val saveButton: GButton
    val cancelButton: GButton
}
