/*
 * Holds one zone's index, temperature, voltage level and signal level as a serializable data
 * object.
 */
package com.dalvero.ctz.datamodel.dto

import com.dalvero.ctz.datamodel.CtzDataObject
import kotlinx.serialization.Serializable

@Serializable
class ZoneData(
    val index: Int,
    val temperature: Int,
    val voltLevel : VoltageLevel,
    val rssiLevel : SignalLevel
) : CtzDataObject<ZoneData>() {
    /**
     * The getter returns this, so the zone is its own value.
     */
    override val value: ZoneData get() {
        return this
    }

    override fun toString(): String {
        return "ZoneData(index=$index, temperature=$temperature, voltLevel=$voltLevel, rssiLevel=$rssiLevel)"
    }
}
