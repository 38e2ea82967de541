/*
 * Bundles the views shown for one zone so code filling its name, temperature, edit button and
 * battery and signal icons gets them together.
 */
package com.dalvero.ctz

import com.dalvero.ui.GButton
import com.dalvero.ui.GImageView
import com.dalvero.ui.GLabel
import com.dalvero.ui.GView

class ZoneDetail(
    val detailView: GView,
    val zoneIcon: GImageView,
    val nameLabel: GLabel,
    val temperatureLabel: GLabel,
    val unheatedView: GView,
    val editButton: GButton,
    val voltLevelIcon: GImageView,
    val rssiLevelIcon: GImageView
)
