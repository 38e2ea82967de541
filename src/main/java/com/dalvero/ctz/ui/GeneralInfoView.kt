/*
 * View contract with an on/off icon, a strategy label, two temperature labels, and info and edit
 * buttons.
 */
package com.dalvero.ctz.ui

import com.dalvero.ui.GButton
import com.dalvero.ui.GImageView
import com.dalvero.ui.GLabel

interface GeneralInfoView {
    val onOffIcon: GImageView
    val strategyLabel: GLabel
    val firstTemperatureLabel: GLabel
    val secondTemperatureLabel: GLabel
    val infoButton: GButton
    val editButton: GButton
}
