/*
 * Holds, as read-only properties, the widgets of a strategy view: a location label, the strategy
 * type and temperature limit panels, primary and secondary info boxes with edit buttons, a
 * collapsible secondary panel, and factory functions that return the three strategy dialogs on
 * demand.
 */
package com.dalvero.ctz

import com.dalvero.ctz.strategies.EditStrategyDialog
import com.dalvero.ctz.strategies.ProgStrategyDialog
import com.dalvero.ctz.strategies.TemperatureLimitsDialog
import com.dalvero.ctz.ui.CtzStrategyInfoBox
import com.dalvero.ui.GButton
import com.dalvero.ui.GCollapsable
import com.dalvero.ui.GLabel

class StrategiesUi(
    val locationLabel: GLabel,
    val strategyTypePanel: StrategyTypePanel,
    val temperatureLimitsPanel: TemperatureLimitsPanel,
    val secondaryStrategyInfoPanel: GCollapsable,
    val primaryStrategyInfoBox: CtzStrategyInfoBox,
    val secondaryStrategyInfoBox: CtzStrategyInfoBox,
    val editPrimaryStrategyButton: GButton,
    val editSecondaryStrategyButton: GButton,
    val createProgStrategyDialog: () -> ProgStrategyDialog,
    val createTemperatureLimitsDialog: () -> TemperatureLimitsDialog,
    val createEditStrategyDialog: () -> EditStrategyDialog
)
