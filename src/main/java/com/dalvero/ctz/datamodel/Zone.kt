/*
 * Describes one zone: its index, name, outside flag, latest temperature, and voltage and signal
 * levels. It also decides whether the zone's reading can feed zone-based strategies.
 */
package com.dalvero.ctz.datamodel

import com.dalvero.ctz.datamodel.dto.SignalLevel
import com.dalvero.ctz.datamodel.dto.VoltageLevel
import com.dalvero.data.ABooleanProperty
import com.dalvero.data.AObservableProperty
import com.dalvero.data.AStringProperty

class Zone : CtzDataObject<Zone> {
    constructor(id: Int){
        this.id = id
    }
    constructor()

    var index:Int = 0
    override val value = this

    var name by AStringProperty("")
    var isOutside by ABooleanProperty(false)
    var temperature by AObservableProperty(Temperature.UNKNOWN)

    var voltLevel by AObservableProperty(VoltageLevel.NORMAL)

    var rssiLevel by AObservableProperty(SignalLevel.STRONG)

    /**
     * True only for an inside zone whose reading is above -19.5. UNKNOWN (-10000) fails, so a zone
     * with no reading is excluded.
     */
    val hasValidTemp: Boolean
        get() {
            return !isOutside && temperature > Temperature.NC_LIMIT
        }

    /**
     * Applies the same test as hasValidTemp.
     */
    fun isAvailableForZoneStrategy(): Boolean {
        return !isOutside && temperature > Temperature.NC_LIMIT
    }

    override fun toString(): String {
        return "Zone(index=$index, name='$name', " +
                "isOutside=$isOutside, temperature=$temperature)"
    }
}
