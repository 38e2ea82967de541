/*
 * Pairs a LocalZoneAdmin with a ZoneDetail in one read-only holder.
 */
package com.dalvero.ctz.zones

import com.dalvero.ctz.ZoneDetail

class ZoneUiInfo(val zone: LocalZoneAdmin, val zoneView: ZoneDetail) {

}
