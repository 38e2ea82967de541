/*
 * Holds one strategy record: its type, target temperature, optional zone, a control zone index and
 * a start and end time, each with a default until set.
 */
package com.dalvero.ctz.datamodel

import com.dalvero.data.AObservableProperty
import com.dalvero.data.AeroTime

class Strategy : CtzDataObject<Strategy> {
    override val value = this
    constructor(id: Int){
        this.id = id
    }
    constructor()

    var type by AObservableProperty(StrategyType.MANUAL)
    var tempForStrat by AObservableProperty(20.celsius)
    var zone by AObservableProperty<Zone?>(null)
    /**
     * A plain field, unlike its delegated neighbours.
     */
    var controlZoneIndex = -1
    var start by AObservableProperty(AeroTime.ZERO)
    var end by AObservableProperty(AeroTime.ZERO)
}
