/*
 * Models a location that owns zones and a strategy set, and derives from the zones' readings the
 * temperature its current strategy acts on. State is held in delegated observable properties and
 * an observable zone list that is built with this location as its argument.
 * currentStrategyTemperature reads strategies.currentStrategy and switches on its type. For
 * aggregate types it first narrows the zones to those with a valid temperature, then averages them
 * or takes an extreme. The max and min paths fall back to Temperature.UNKNOWN when no zone is
 * valid, and so do unhandled types.
 */
package com.dalvero.ctz.datamodel

import com.dalvero.ctz.datamodel.dto.OpenStatus
import com.dalvero.data.ABooleanProperty
import com.dalvero.data.AObservableProperty
import com.dalvero.data.AStringProperty
import com.dalvero.data.ObservableMutableList

class Location : CtzDataObject<Location> {

    /**
     * Returns the instance itself, since the reactive base class is parameterised by Location.
     */
    override val value: Location = this

    var alias: String by AStringProperty("")
    var name: String by AStringProperty("")

    val zones: MutableList<Zone> = ObservableMutableList(this)

    val strategies: Strategies = Strategies()

    var isCTon: Boolean by ABooleanProperty(false)

    var connectionState: OpenStatus by AObservableProperty(OpenStatus.CONNECTED)

    constructor() {
    }

    /**
     * The no-arg constructor runs first, so a temporary id is still drawn from the counter before
     * this one replaces it.
     */
    constructor(id: Int) : this() {
        this.id = id
    }

    /**
     * Drops zones whose hasValidTemp is false, keeping zone order, so the result may be empty.
     */
    fun validTemperatures(): List<Temperature> {
        return zones.filter { it.hasValidTemp }.map(Zone::temperature)
    }

    fun currentStrategyTemperature(): Temperature {
        val currentStrategy = strategies.currentStrategy

        return when (currentStrategy.type) {

            StrategyType.MANUAL ->
                this.manualTemper()

            // A per-zone strategy with no zone attached yields UNKNOWN.
            StrategyType.PER_ZONE ->
                currentStrategy.zone?.temperature ?: Temperature.UNKNOWN

            // The valid list is rebuilt on every call.
            StrategyType.ON_AVERAGE -> //TODO should be computed only once per update
                validTemperatures().avg()

            StrategyType.ON_MAXIMUM ->
                validTemperatures().maxOrDefault(Temperature.UNKNOWN)

            StrategyType.ON_MINIMUM ->
                validTemperatures().minOrDefault(Temperature.UNKNOWN)

            // Anti-frost tracks the coldest valid zone, the same value as ON_MINIMUM.
            StrategyType.ANTI_FROST ->
                validTemperatures().minOrDefault(Temperature.UNKNOWN)

            else ->
                Temperature.UNKNOWN
        }
    }

    /**
     * In manual mode isCTon picks the extreme: with valid readings of 19 and 22, it gives 22 when
     * true and 19 when false.
     */
    private fun manualTemper() = if (isCTon) {
        validTemperatures().maxOrDefault(Temperature.UNKNOWN)
    } else {
        validTemperatures().minOrDefault(Temperature.UNKNOWN)
    }


    /**
     * Writes a debug summary to standard output. The last two lines print null when the current
     * strategy has no zone.
     */
    fun printLocationInfo() {

        println("*** Location name: ${name}")
        println("    Primary strategy type: ${strategies.primaryStrategy.type}")
        println("    Secondary strategy type: ${strategies.secondaryStrategy.type}")
        println("    crtStrategy type: ${strategies.currentStrategy.type}")
        println("    currStrategyIdx: ${strategies.currStrategyIdx}") //number is auto converted to string
        println("    crtStrategy zone: ${strategies.currentStrategy.zone}")
        println("    crtStrategy zone name: ${strategies.currentStrategy.zone?.name}")
    }

}
