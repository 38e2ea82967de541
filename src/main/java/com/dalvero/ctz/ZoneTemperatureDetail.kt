/*
 * Groups the views for one zone's temperature display: the name, high and low temperature labels
 * and the unheated icon.
 */
package com.dalvero.ctz

import com.dalvero.ui.GImageView
import com.dalvero.ui.GLabel
import com.dalvero.ui.GLayout
import com.dalvero.ui.GView

class ZoneTemperatureDetail(
    val zoneTemperatureView: GView,
    val zoneTemperaturelLayout: GLayout,
    val zoneNameLabel: GLabel,
    val temperatureHiLabel: GLabel,
    val temperatureLoLabel: GLabel,
    val unheatedView: GImageView
)
