/*
 * Declares the app's localized texts as abstract properties and adds default functions that format
 * temperatures and strategy types with them. Implementations supply the strings. The temperature
 * helpers show Temperature.NC_REP or an empty text for any value below Temperature.NC_LIMIT.
 * Otherwise they substitute the temperature's representation into temperatureTemplate at its "%s"
 * mark. textOfStrategyType maps a StrategyType to one of the ...ControlStrategyType texts.
 */
package com.dalvero.ctz

import com.dalvero.app.AeroMessages
import com.dalvero.ctz.datamodel.StrategyType
import com.dalvero.ctz.datamodel.Temperature

interface CtzI18N: AeroMessages {
    // Naming:
    //      In phrases (could be not yet npost-internationalized, eg  "il faut être sur ce compte!") use
    //          - plain name (ex: cannotBeOutside) if single,
    //          - plain name + "Template", if variable (ex: currentTemperatureTemplate,  zoneWithIndexTemplate)
    //      Single words or object names (ex: date, nineOClock, Strategy, StateA)
    //          - capitalized name
    //      Adjectives (ex: warmStateLabel, affectedStartTimeHiHo)
    //          - plain name + type as suffix (ex: warmStateLabel, affectedStartTimeHiHo)

    fun temperatureString(temperature: Temperature): String =
        if (temperature < Temperature.NC_LIMIT) Temperature.NC_REP
        else temperatureTemplate.replace("%s", temperature.rep())

    /**
     * Unlike temperatureString, the high part is returned bare from repHi() with no template
     * applied; below the limit it still shows NC_REP.
     */
    fun temperatureHiString(temperature: Temperature): String =
        if (temperature < Temperature.NC_LIMIT) Temperature.NC_REP
        else temperature.repHi()

    /**
     * Below the limit the low part is empty rather than NC_REP, so a caller that shows the high
     * and low parts side by side shows NC_REP only once.
     */
    fun temperatureLoString(temperature: Temperature): String =
        if (temperature < Temperature.NC_LIMIT) ""
        else temperatureTemplate.replace("%s", temperature.repLo())

    val currentTemperatureTemplate: String
    val prescribedTemperatureTemplate: String
    val averageTemperatureType: String
    val minTemperatureType: String
    val maxTemperatureType: String
    val antiFrostTemperatureType: String
    val strategyInfoOnAverageTemp: String
    val strategyInfoAntiFrostTemp: String
    val strategyInfoMaxLimitTemp: String
    val primaryStrategyCurrentName: String
    val secondaryStrategyCurrentName: String

    val emergencyStrategyName: String
    val emergencyStrategyType: String
    val emergencyInfoTemplate: String
    val emergencyCurrentTemperatureTemplate: String
    val emergencyMaxLimitInfo: String
    val emergencyAntiFrostInfo: String
    val emergencyFaultyThcInfo: String
    val emergencyOnAverageInfo: String

    val manualStop: String


    val manual: String
    val automatic: String
    val invalidTemperature: String
    /**
     * Must contain "%s"; the helpers above replace every occurrence of it with the temperature's
     * rep() or repLo() text.
     */
    val temperatureTemplate: String
    val temperatureEmptyLoTemplate: String
    /**
     * Used by CtzUiBinder, which replaces "%s" with the zone temperature's repLo() text only when
     * that text is not empty.
     */
    val temperatureLoTemplate: String
    val zoneWithIndexTemplate: String
    val emptyZoneName: String
    val temperatureToHigh: String
    val temperatureToLow: String
    val warnMinTemp: String
    val warnMaxTemp: String
    val centralStateOn: String
    val centralStateOff: String
    val centralStateTemplate: String

    val savingChanges: String
    val savingProgressTitle: String
    val confirmSaveChanges: String
    val savingProgressMessage: String
    val cannotBeOutside: String
    val noCredentials: String
    val saveError: String

    /**
     * Returns i18n text for argument [StrategyType]
     */
    fun textOfStrategyType(st: StrategyType): String =
        when(st) {
            // The first six branches each return the matching ...ControlStrategyType property
            // declared below.
            StrategyType.MANUAL -> manualControlStrategyType
            StrategyType.PER_ZONE -> zoneControlStrategyType
            StrategyType.ON_AVERAGE -> averageControlStrategyType
            StrategyType.ON_MAXIMUM -> maxControlStrategyType
            StrategyType.ON_MINIMUM -> minControlStrategyType
            StrategyType.ANTI_FROST -> antiFrostControlStrategyType

            StrategyType.MAX_LIMIT -> throw NotImplementedError()
            StrategyType.FAULTY_CONFIG -> throw NotImplementedError()
            StrategyType.FAULTY_THC -> throw NotImplementedError()
    }

    /**
     * Read by textOfStrategyType; the ...StrategyName properties that follow are separate texts
     * and are not used there.
     */
    val manualControlStrategyType: String
    val zoneControlStrategyType: String
    val averageControlStrategyType: String
    val minControlStrategyType: String
    val maxControlStrategyType: String
    val antiFrostControlStrategyType: String

    val manualControlStrategyName: String
    val zoneControlStrategyName: String
    val averageControlStrategyName: String
    val minControlStrategyName: String
    val maxControlStrategyName: String
    val antiFrostControlStrategyName: String
}
