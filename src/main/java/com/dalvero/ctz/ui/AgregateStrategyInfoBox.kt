/*
 * Labels for an AgregateStrategyInfoBox: strategy type, temperature and primSec.
 */
package com.dalvero.ctz.ui

import com.dalvero.ui.GLabel

interface AgregateStrategyInfoBox {
    val strategyTypeLabel: GLabel
    val temperatureLabel: GLabel
    val primSecLabel: GLabel
}
