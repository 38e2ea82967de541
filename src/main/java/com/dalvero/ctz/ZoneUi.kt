/*
 * Supplies the zone container, the location label, and functions that create zone detail views and
 * edit dialogs when invoked.
 */
package com.dalvero.ctz

import com.dalvero.ctz.zones.EditZoneDialog
import com.dalvero.ui.GLabel
import com.dalvero.ui.GViewContainer

class ZoneUi(
    val zonesContainer: GViewContainer,
    val locationLabel: GLabel,
    val createZoneDetail: () -> ZoneDetail,
    val createEditZoneDialog: () -> EditZoneDialog
)
