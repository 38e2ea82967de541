/*
 * Builds a demo UserAccount with two fully populated Location objects, each with its zones and
 * both of its strategies set up. createSimulUserAccount creates the user and then calls the two
 * private location builders in a fixed order. Every UserAccount, Location and Zone takes its id
 * from the one nextId counter, so ids are distinct within one creator and depend on that call
 * order. Each builder prints the finished location before returning it.
 */
package com.dalvero.ctz.simulator

import com.dalvero.ctz.datamodel.Location
import com.dalvero.ctz.datamodel.StrategyType
import com.dalvero.ctz.datamodel.Temperature
import com.dalvero.ctz.datamodel.UserAccount
import com.dalvero.ctz.datamodel.Zone
import com.dalvero.data.AeroTime

/**
 * A simulator that creates a fake user account with 2 locations:
 *
 * - Acasa (my home)
 * - La mama (mom's home)
 *
 *
 */
internal class SimulUserAccountCreator {

    //--------------------------------------------------------------------------
    private var nextId = 1

    //--------------------------------------------------------------------------
    fun createSimulUserAccount(): UserAccount
    {
        // With a fresh creator, the user gets id 1, the first location 2 and its four zones 3 to
        // 6, and the second location 7 with its zones 8 to 10. That leaves nextId at 11 for a
        // later call.
        val user = UserAccount(nextId++)
        user.userName = "demo"
        user.md5Passwd = ""

        // Swapping these two lines would change every id handed out after the user's.
        user.locations += createAcasaLocation()
        user.locations += createLaMamaLocation()

        return user
    }

    //--------------------------------------------------------------------------
    private fun createAcasaLocation(): Location
    {
        val loc = Location(nextId++)
        loc.alias = "acasa"
        loc.name = "Acasa"

        loc.zones += Zone(nextId++).also {
            it.index = 1
            it.name = "Dormitor"
            it.isOutside = false
            it.temperature = Temperature("23,4")
        }

        loc.zones += Zone(nextId++).also {
            it.index = 2
            it.name = "Sufragerie"
            it.isOutside = false
            it.temperature = Temperature("19,5")
        }

        loc.zones += Zone(nextId++).also {
            it.index = 3
            it.name = "Bucatarie"
            it.isOutside = false
            it.temperature = Temperature("25,1")
        }

        loc.zones += Zone(nextId++).also {
            it.index = 4
            it.name = "Terasa"
            // This is the only zone of either location marked as outside.
            it.isOutside = true
            it.temperature = Temperature("2,1")
        }

        // The strategy objects already exist on loc.strategies, and also() changes them in place
        // rather than replacing them.
        loc.strategies.primaryStrategy.also {
            it.type = StrategyType.PER_ZONE
            it.start = AeroTime("7:00")
            it.end = AeroTime("22:00")
            it.tempForStrat = Temperature(22, 5)
        }

        loc.strategies.secondaryStrategy.also {
            it.type = StrategyType.ON_AVERAGE
            it.start = AeroTime("7:00")
            it.end = AeroTime("22:00")
            it.tempForStrat = Temperature(21, 0)
        }

        loc.printLocationInfo()
        return loc
    }

    //--------------------------------------------------------------------------
    private fun createLaMamaLocation(): Location {
        val loc = Location(nextId++)
        loc.alias = "mama"
        loc.name = "La mama"

        loc.zones += Zone(nextId++).also {
            it.index = 1
            it.name = "Dormitor parinti"
            it.isOutside = false
            it.temperature = Temperature("22,3")
        }

        // Kept in a variable because the same Zone instance is added to the zones and also
        // referenced by the secondary strategy below.
        val copii = Zone(nextId++).also {
            it.index = 2
            it.name = "Dormitor copii"
            it.isOutside = false
            it.temperature = Temperature("24,1")
        }

        loc.zones += copii

        loc.zones += Zone(nextId++).also {
            it.index = 3
            it.name = "Living"
            it.isOutside = false
            it.temperature = Temperature("22,7")
        }

        loc.strategies.primaryStrategy.also {
            it.type = StrategyType.ON_AVERAGE
            it.start = AeroTime("9:00")
            it.end = AeroTime("21:00")
            it.tempForStrat = Temperature(18, 5)
        }

        // Only type, temperature and zone are set here, so start and end keep whatever values this
        // strategy already had.
        loc.strategies.secondaryStrategy.also {
            it.type = StrategyType.PER_ZONE
            it.tempForStrat = Temperature(18, 5)
            it.zone = copii
        }

        loc.printLocationInfo()
        return loc
    }
}
