/*
 * Holds the zone shape images and the battery and signal status images, and offers them by list
 * index or by level, so drawing code picks an image from data instead of branching.
 */
package com.dalvero.ctz

import com.dalvero.ctz.datamodel.dto.SignalLevel
import com.dalvero.ctz.datamodel.dto.VoltageLevel
import com.dalvero.ui.GImage

class ZoneImages(
    val circle: GImage,
    val square: GImage,
    val triangle: GImage,
    val penta: GImage,
    val ellipse: GImage,
    val batteryNormal: GImage,
    val batteryMedium: GImage,
    val batteryCritical: GImage,
    val signalStrong: GImage,
    val signalMedium: GImage,
    val signalLow: GImage,
    val signalOff: GImage
) {

    /**
     * List order fixes the index: 0 is circle and 4 is ellipse, and an index outside 0..4 throws
     * on get.
     */
    val imagesByIndex = listOf(circle, square, triangle, penta, ellipse)

    /**
     * A level without an entry here gives null from get.
     */
    val batteryImages = mapOf(
        Pair(VoltageLevel.NORMAL, batteryNormal),
        Pair(VoltageLevel.ACCEPTABLE, batteryMedium),
        Pair(VoltageLevel.CRITICAL, batteryCritical)
    )

    val signalImages = mapOf(
        Pair(SignalLevel.STRONG, signalStrong),
        Pair(SignalLevel.MEDIUM, signalMedium),
        Pair(SignalLevel.LOW, signalLow),
        Pair(SignalLevel.NO_SIGNAL, signalOff)
    )
}
