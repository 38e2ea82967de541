/*
 * View contract holding an on/off icon and a strategy info label.
 */
package com.dalvero.ctz.ui

import com.dalvero.ui.GImageView
import com.dalvero.ui.GLabel

interface EmergengyInfoView {
    val onOffIcon: GImageView
    val strategyInfoLabel: GLabel
}
