/*
 * Groups start labels for primary and secondary strategies, collapsible single and dual strategy
 * panels, and two action buttons.
 */
package com.dalvero.ctz

import com.dalvero.ui.GButton
import com.dalvero.ui.GCollapsable
import com.dalvero.ui.GLabel

class StrategyTypePanel(
    val primaryStrategyStartLabel: GLabel,
    val secondaryStrategyStartLabel: GLabel,
    val singleStrategyPanel: GCollapsable,
    val biStrategyPanel: GCollapsable,
    val progStrategyTypeButton: GButton,
    val editTemperatureLimitsButton: GButton,
)
