package com.dalvero.ctz.kmm.android

import com.dalvero.ctz.ZoneDetail

/**
 * Supplies new zone details created by the given activity.
 */
internal class MainActivityCreateZoneUiClosure(private val activity: MainActivity) : () -> ZoneDetail {
    /**
     * Each call builds a new ZoneDetail through the activity.
     */
    override fun invoke(): ZoneDetail = activity.createZoneDetail()
}
