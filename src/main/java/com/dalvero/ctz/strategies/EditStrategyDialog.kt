/*
 * Declares the views a single-strategy editor needs: a type combo, a temperature field, a title,
 * and a collapsible control-zone panel with its combo.
 */
package com.dalvero.ctz.strategies

import com.dalvero.ui.ActionDialog
import com.dalvero.ui.GCollapsable
import com.dalvero.ui.GComboBox
import com.dalvero.ui.GLabel
import com.dalvero.ui.GTextField

interface EditStrategyDialog : ActionDialog {
    val controlZoneCombo: GComboBox
    val controlZonePanel: GCollapsable
    val editStrategyTitleLabel: GLabel
    val strategyTypeCombo: GComboBox
    val temperatureTextField: GTextField
}
