/*
 * Mutable serializable settings for one strategy: type, temperature, starting minute and control
 * zone index, each with a default.
 */
package com.dalvero.ctz.datamodel.dto

import com.dalvero.ctz.datamodel.StrategyType
import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
class SingleStrategyAdmin {
    @Required
    var type: StrategyType = StrategyType.ON_AVERAGE
    @Required
    var tempForStrat: Int = 0
    @Required
    var startingMinute: Int = -1
    @Required
    var controlZoneIndex: Int = -1
    override fun toString(): String {
        return "SingleStrategyAdmin(type=$type, tempForStrat=$tempForStrat, startingMinute=$startingMinute, controlZoneIndex=$controlZoneIndex)"
    }
}
