/*
 * Holds a local, editable copy of one zone's settings. name and isOutside are mutable properties,
 * while index, temperature, voltLevel and rssiLevel are fixed when the object is built. An
 * instance is made from a Zone, and copy duplicates it. updateFrom carries back only name and
 * isOutside, so an edited copy can be applied to the original.
 */
package com.dalvero.ctz.zones

import com.dalvero.ctz.datamodel.CtzDataObject
import com.dalvero.ctz.datamodel.Temperature
import com.dalvero.ctz.datamodel.Zone
import com.dalvero.ctz.datamodel.dto.SignalLevel
import com.dalvero.ctz.datamodel.dto.VoltageLevel
import com.dalvero.data.ABooleanProperty
import com.dalvero.data.AStringProperty

class LocalZoneAdmin : CtzDataObject<LocalZoneAdmin>{
    /**
     * The object serves as its own data value.
     */
    override val value = this

    var name by AStringProperty("")
    /**
     * Taken from the constructor argument rather than from the Zone.
     */
    val canBeOutside: Boolean
    var isOutside by ABooleanProperty(false)

    val index: Int
    val temperature: Temperature
    val voltLevel: VoltageLevel
    val rssiLevel: SignalLevel



    constructor(zone: Zone, zoneCanBeOutside: Boolean) {
        canBeOutside = zoneCanBeOutside
        index = zone.index
        name = zone.name
        temperature = zone.temperature
        isOutside = zone.isOutside
        voltLevel = zone.voltLevel
        rssiLevel = zone.rssiLevel
    }

    private constructor(zone: LocalZoneAdmin) {
        canBeOutside = zone.canBeOutside
        index = zone.index
        name = zone.name
        temperature = zone.temperature
        isOutside = zone.isOutside
        voltLevel = zone.voltLevel
        rssiLevel = zone.rssiLevel
    }


    /**
     * Copies every field, including canBeOutside, through the private constructor.
     */
    fun copy(): LocalZoneAdmin = LocalZoneAdmin(this)

    fun updateFrom(zone: LocalZoneAdmin) {
        name = zone.name
        isOutside = zone.isOutside
    }


    /**
     * Lists only name, index and isOutside: for example, LocalZoneAdmin(name='Hall', index=2,
     * isOutside=false).
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("LocalZoneAdmin(")
        sb.append("name='")
        sb.append(name)
        sb.append("', ")
        sb.append("index=")
        sb.append(index)
        sb.append(", ")
        sb.append("isOutside=")
        sb.append(isOutside)
        sb.append(')')
        return sb.toString()
    }
}
