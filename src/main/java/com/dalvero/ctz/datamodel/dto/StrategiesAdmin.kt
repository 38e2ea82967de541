/*
 * Holds a location's strategy settings as a serializable DTO with every property marked @Required.
 * Decoding therefore fails when any key is missing from the JSON instead of using the defaults
 * here, which only apply to instances built in code.
 */
package com.dalvero.ctz.datamodel.dto

import com.dalvero.ctz.datamodel.StrategyType
import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

/**
 * Strategies of a location; temperatures in tenths of a degree (see Temperature.repAsInt).
 */
@Serializable
class StrategiesAdmin {
    @Required
    var primaryStrategy: SingleStrategyAdmin? = null
    @Required
    var secondaryStrategy: SingleStrategyAdmin? = null
    @Required
    var emergencyStratType: StrategyType = StrategyType.MANUAL
    /**
     * Integer temperature in tenths of a degree, so 215 means 21.5.
     */
    @Required
    var emergencyStratTemp: Int = 0
    @Required
    var absoluteMinTemp: Int = 0
    @Required
    var referenceTemp: Int = 0
    @Required
    var absoluteMaxTemp: Int = 0
    @Required
    var tempResolution: Int = 0
    override fun toString(): String {
        return "StrategiesAdmin(primaryStrategy=$primaryStrategy, secondaryStrategy=$secondaryStrategy, emergencyStratType=$emergencyStratType, emergencyStratTemp=$emergencyStratTemp, absoluteMinTemp=$absoluteMinTemp, referenceTemp=$referenceTemp, absoluteMaxTemp=$absoluteMaxTemp, tempResolution=$tempResolution)"
    }
}
