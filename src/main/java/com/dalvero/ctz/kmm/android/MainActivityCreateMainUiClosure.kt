package com.dalvero.ctz.kmm.android

import com.dalvero.ctz.ZoneTemperatureDetail
import com.dalvero.ui.AndroidDiGridContainer

/**
 * Supplies new zone temperature elements created by the given activity.
 */
internal class MainActivityCreateMainUiClosure(
    private val activity: MainActivity) :
    () -> AndroidDiGridContainer.ContainerElement<ZoneTemperatureDetail> {
    /**
     * Each call asks the activity for a new element. Nothing is cached here.
     */
    override fun invoke(): AndroidDiGridContainer.ContainerElement<ZoneTemperatureDetail> {
        return activity.createZoneTemperatureElement()
    }
}
