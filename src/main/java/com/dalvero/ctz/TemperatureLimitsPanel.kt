/*
 * Pairs the labels used for maximum and minimum temperature.
 */
package com.dalvero.ctz

import com.dalvero.ui.GLabel

class TemperatureLimitsPanel(
    val maxTempLabel: GLabel,
    val minTempLabel: GLabel
)
