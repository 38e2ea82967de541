/*
 * Holds an editable copy of one location's heating strategies and builds the modify request from
 * it. update(app) loads the user credentials, zones and both strategies. Every setting is a
 * reactive variable observed by this object, so any assignment sets hasChanges. update clears that
 * flag last. createModifyStrategiesRequest returns null until an update has found both user data
 * and a location.
 */
package com.dalvero.ctz.strategies

import com.dalvero.ctz.CtzApp
import com.dalvero.ctz.datamodel.CtzDataObject
import com.dalvero.ctz.datamodel.Strategy
import com.dalvero.ctz.datamodel.StrategyType
import com.dalvero.ctz.datamodel.Temperature
import com.dalvero.ctz.datamodel.Zone
import com.dalvero.ctz.datamodel.dto.ModifyStrategiesRequest
import com.dalvero.ctz.datamodel.dto.SingleStrategyAdmin
import com.dalvero.ctz.datamodel.dto.StrategiesAdmin
import com.dalvero.ctz.datamodel.celsius
import com.dalvero.data.AeroTime
import com.dalvero.data.reactive.ReactiveValue
import com.dalvero.data.reactive.ReactiveValueObserver
import com.dalvero.data.reactive.SimpleReactiveVariable

/**
 * There is only one `StrategiesData` class, which holds both strategies.
 *
 *  * Any time changes are made to the reactive variables observer notification
 * propagate the changes upwards to the `StrategiesData`.
 *  * So at any time we know if there are changes in any of the data
 * @see com.dalvero.data.reactive.ReactiveValueObserver
 *  * When some has been validated every member should make sure to
 * update the corresponding data in `StrategiesData`.
 */
class StrategiesData() : CtzDataObject<StrategiesData>(), ReactiveValueObserver {

    /**
     * The observed value is the object itself.
     */
    override val value
        get() = this


    /**
     * Stays false until update finds both user data and a location. It gates request creation.
     */
    private var hasValidData = false

    private var alias = ""
    private var userName = ""
    private var md5Password = ""
    private var imei = ""
    /**
     * Set to true through valueDidChanged by any observed variable. The association classes also
     * set it directly when the UI is edited.
     */
    val hasChanges = SimpleReactiveVariable(false)
    val primaryStrategy = SingleStrategyData(true)
    val secondaryStrategy = SingleStrategyData(false)
    /**
     * Derived in update from whether the secondary start is valid. It decides whether the
     * secondary start minute is sent as -1.
     */
    val useSecondaryStrategy = SimpleReactiveVariable(true)
    val absoluteMinTemp = SimpleReactiveVariable(7.0.celsius)
    val absoluteMaxTemp = SimpleReactiveVariable(28.0.celsius)
    private val referenceTemp = SimpleReactiveVariable(28.0.celsius)
    private val tempResolution = SimpleReactiveVariable(0.2.celsius)
    val zoneDatas = mutableListOf<ZoneData>()
    /**
     * Both indexes are -1 until update copies them from the location. They are not included in the
     * request.
     */
    var currentStrategyIndex = -1
    var whatIfStrategyIndex = -1

    init {
        // We observe properties to know when there are changes
        useSecondaryStrategy.addObserver(this)
        absoluteMinTemp.addObserver(this)
        absoluteMaxTemp.addObserver(this)
        referenceTemp.addObserver(this)
        tempResolution.addObserver(this)
    }

    /**
     * Declared inner so that strategyStartingMinute can read the outer useSecondaryStrategy flag
     * and the primary start time.
     */
    inner class SingleStrategyData(val isPrimary: Boolean) {
        val type = SimpleReactiveVariable(StrategyType.ON_AVERAGE)
        val tempForStrat = SimpleReactiveVariable(Temperature(20, 0))
        val start = SimpleReactiveVariable(AeroTime.ZERO)
        val controlZone = SimpleReactiveVariable(NIL_ZONE_DATA)
        val outer = this@StrategiesData

        /**
         * Registers the outer object as observer, so any change to a strategy field marks the
         * whole StrategiesData as changed.
         */
        init {
            type.addObserver(outer)
            tempForStrat.addObserver(outer)
            start.addObserver(outer)
            controlZone.addObserver(outer)
        }

        fun update(strategy: Strategy) {
            type.value = strategy.type
            tempForStrat.value = strategy.tempForStrat
            start.value = strategy.start
            // Resolves the zone from outer.zoneDatas, so the zone list must be rebuilt before this
            // runs. An unknown index falls back to NIL_ZONE_DATA.
            val controlZone = outer.zoneDatas.firstOrNull{strategy.controlZoneIndex == it.index}
            this.controlZone.value = if(controlZone == null) NIL_ZONE_DATA else controlZone
        }

        fun createSingleStrategyAdmin() : SingleStrategyAdmin =
            SingleStrategyAdmin().apply {
                type = this@SingleStrategyData.type.value
                tempForStrat = this@SingleStrategyData.tempForStrat.value.repAsInt()
                startingMinute = strategyStartingMinute()
                controlZoneIndex = controlZone.value.index
            }

        /**
         * In primary strategy it will return the value. In strategy 2, if it
         * is not used it will return -1 and if it is used and no time has been
         * given it will return the strategy 1 value.
         */
        private fun strategyStartingMinute() = when {
                // The branches are checked in order. A disabled secondary strategy gives -1 even
                // when its start time is valid.
                isPrimary -> start.value.minutesFromMidnight()
                !useSecondaryStrategy.value -> -1
                start.value.isValid -> start.value.minutesFromMidnight()
                else -> primaryStrategy.start.value.minutesFromMidnight()
            }
    }

    /**
     * This also fires for assignments made inside update, which is why update resets the flag at
     * its end.
     */
    override fun valueDidChanged(value: ReactiveValue<*>) {
        hasChanges.value = true
    }

    fun update(app: CtzApp) {
        val userData = app.crt.userData
        val location = app.locationRValue.value
        // Missing data leaves the earlier fields in place but blocks any request until a later
        // update succeeds.
        if(userData == null || location == null) {
            hasValidData = false
            return
        }
        this.alias = location.alias
        this.userName = userData.userName
        this.md5Password = userData.md5Password
        this.imei = userData.imei
        // Zones are rebuilt before the strategies are updated so that each strategy can resolve
        // its control zone index.
        zoneDatas.clear()
        location.zones.forEach{zoneDatas.add(ZoneData(it))}
        // Sorting by index fixes the order that RZoneAssoc shows in its combo box.
        if(this.zoneDatas.size > 1)
            this.zoneDatas.sortBy{it.index}
        primaryStrategy.update(location.strategies.primaryStrategy)
        secondaryStrategy.update(location.strategies.secondaryStrategy)
        useSecondaryStrategy.value = location.strategies.secondaryStrategy.start.isValid
        absoluteMinTemp.value = location.strategies.absoluteMinTemp
        absoluteMaxTemp.value = location.strategies.absoluteMaxTemp
        referenceTemp.value = location.strategies.referenceTemp
        tempResolution.value = location.strategies.tempResolution
        currentStrategyIndex = location.strategies.currStrategyIdx
        whatIfStrategyIndex = location.strategies.whatIfStrategyIdx
        hasValidData = true
        // Reset last because every assignment above triggered valueDidChanged and set the flag.
        hasChanges.value = false
    }

    /**
     * Creates a request object from the contents of this `StrategiesData`.
     */
    fun createModifyStrategiesRequest(): ModifyStrategiesRequest? =
        if(!hasValidData) null else ModifyStrategiesRequest(alias, imei, userName, md5Password, createStrategiesAdmin())

    /**
     * All temperatures are sent in their repAsInt form, as are the per-strategy temperatures.
     */
    private fun createStrategiesAdmin(): StrategiesAdmin =
        StrategiesAdmin().apply{
            primaryStrategy = this@StrategiesData.primaryStrategy.createSingleStrategyAdmin()
            secondaryStrategy = this@StrategiesData.secondaryStrategy.createSingleStrategyAdmin()
            absoluteMinTemp = this@StrategiesData.absoluteMinTemp.value.repAsInt()
            referenceTemp = this@StrategiesData.referenceTemp.value.repAsInt()
            absoluteMaxTemp = this@StrategiesData.absoluteMaxTemp.value.repAsInt()
            tempResolution = this@StrategiesData.tempResolution.value.repAsInt()
        }




    /**
     * A plain class, so equality is by identity. RZoneAssoc therefore matches zones by index.
     */
    class ZoneData(val name: String, val index: Int, val isOutside: Boolean) {
        constructor(zone: Zone): this(zone.name, zone.index, zone.isOutside)
    }

    companion object {
        /**
         * Index -1 marks "no zone" and is sent as the controlZoneIndex when no zone is selected.
         */
        val NIL_ZONE_DATA = ZoneData("", -1,false)
    }
}
