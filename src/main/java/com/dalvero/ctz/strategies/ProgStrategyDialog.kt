/*
 * Declares the views of the strategy schedule dialog: a secondary-strategy switch, a collapsible
 * schedule panel, and a time field with two clickable views for each strategy.
 */
package com.dalvero.ctz.strategies

import com.dalvero.ui.ActionDialog
import com.dalvero.ui.GButton
import com.dalvero.ui.GClickableView
import com.dalvero.ui.GCollapsable
import com.dalvero.ui.GLabel
import com.dalvero.ui.GSwitchButton
import com.dalvero.ui.GTimeField

interface ProgStrategyDialog : ActionDialog {
    /**
     * ProgStrategyEditor wires this second cancel button to the same cancel() as the inherited
     * one.
     */
    val cancelButton2: GButton
    val primFromHourLabel: GLabel
    val primStartTimeField: GTimeField
    val primStrategyStartLayout: GClickableView
    val secFromHourLabel: GLabel
    val secStartTimeField: GTimeField
    val secStrategyStartLayout: GClickableView
    val strategiesSchedulePanel: GCollapsable
    val strategyTypeLabel: GLabel
    val useSecondaryStrategyButton: GSwitchButton
}
