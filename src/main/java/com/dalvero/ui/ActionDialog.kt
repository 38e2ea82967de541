/*
 * A dialog contract that also exposes its save and cancel buttons.
 */
package com.dalvero.ui

interface ActionDialog: GDialog {
    val saveButton: GButton
    val cancelButton: GButton
}
