/*
 * Labels for a PerZoneStrategyInfoBox: control zone, temperature and primSec.
 */
package com.dalvero.ctz.ui

import com.dalvero.ui.GLabel

interface PerZoneStrategyInfoBox {
    val controlZoneLabel: GLabel
    val temperatureLabel: GLabel
    val primSecLabel: GLabel
}
