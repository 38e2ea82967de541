/*
 * Holds three strategy slots (emergency, primary and secondary) and temperature limits as
 * observable properties, and resolves the active slot from an integer index. currentStrategy and
 * whatIfStrategy both go through strategyAtIndex, which maps any index outside 0..2 to the
 * emergency slot. currentStrategyCase then sorts the active state into a CurrentStrategyCase,
 * using the explicit index to decide which branch of rules applies.
 */
package com.dalvero.ctz.datamodel

import com.dalvero.data.AObservableProperty

class Strategies : CtzDataObject<Strategies>() {

    companion object {

        /**
         * The index selecting the emergency strategy object
         */
        const val EMERGENCY_STRATEGY_INDEX = 0

        /**
         * The index selecting the primary strategy object
         */
        const val PRIMARY_STRATEGY_INDEX = 1

        /**
         * The index selecting the secondary strategy object
         */
        const val SECONDARY_STRATEGY_INDEX = 2

    }

    override val value: Strategies = this

    /**
     * Each slot is a read-only reference to a Strategy created together with this instance.
     */
    val primaryStrategy: Strategy by AObservableProperty(Strategy())

    val secondaryStrategy: Strategy by AObservableProperty(Strategy())

    val emergencyStrategy: Strategy by AObservableProperty(Strategy())

    /**
     * Celsius defaults: limits of 7 and 28, a reference of 28 and a resolution of 0.2.
     */
    var absoluteMinTemp: Temperature by AObservableProperty(7.0.celsius)

    var absoluteMaxTemp: Temperature by AObservableProperty(28.0.celsius)

    var referenceTemp: Temperature by AObservableProperty(28.0.celsius)

    var tempResolution: Temperature by AObservableProperty(0.2.celsius)

    /**
     * -1 matches no slot, so until it is set the current strategy resolves to emergency.
     * currentStrategyCase still takes its non-emergency branch for -1.
     */
    var currStrategyIdx: Int by AObservableProperty(-1)

    /**
     * Defaults to the primary slot, independently of currStrategyIdx.
     */
    var whatIfStrategyIdx: Int by AObservableProperty(PRIMARY_STRATEGY_INDEX)

    val currentStrategy: Strategy
        get() = this.currentStrategy()

    private fun currentStrategy(): Strategy {

        return this.strategyAtIndex(currStrategyIdx)
    }

    val whatIfStrategy: Strategy
        get() = this.whatIfStrategy()


    private fun whatIfStrategy(): Strategy {

        return this.strategyAtIndex(whatIfStrategyIdx)
    }

    /**
     * A_FAULTY_THC, A1_ON_MEDIUM, B_ANTI_FROST and C_MAX_LIMIT arise only from index 0. AUTOMAT
     * and CLIENT_ANTI_FROST arise only from other indices, and CLIENT_MANUAL from either.
     */
    enum class CurrentStrategyCase {
        AUTOMAT,
        CLIENT_MANUAL,
        CLIENT_ANTI_FROST,
        A_FAULTY_THC,
        A1_ON_MEDIUM,
        B_ANTI_FROST,
        C_MAX_LIMIT,
    }

    /**
     * Out-of-range indices fall back to emergency instead of failing; for example, 3 or -1 return
     * emergencyStrategy.
     */
    private fun strategyAtIndex(idx: Int): Strategy {

        return when (idx) {

            Strategies.PRIMARY_STRATEGY_INDEX -> {
                primaryStrategy
            }

            Strategies.SECONDARY_STRATEGY_INDEX -> {
                secondaryStrategy
            }

            Strategies.EMERGENCY_STRATEGY_INDEX -> {
                emergencyStrategy
            }

            else -> emergencyStrategy
        }
    }


    fun currentStrategyCase(): CurrentStrategyCase {

        // Only an explicit 0 enters here, even though other out-of-range indices also resolve to
        // the emergency slot.
        if (currStrategyIdx == Strategies.EMERGENCY_STRATEGY_INDEX) {

            return when (emergencyStrategy.type) {

                StrategyType.MANUAL -> {
                    CurrentStrategyCase.CLIENT_MANUAL
                }

                StrategyType.FAULTY_THC -> {
                    CurrentStrategyCase.A_FAULTY_THC
                }

                StrategyType.ANTI_FROST -> {
                    CurrentStrategyCase.B_ANTI_FROST
                }

                StrategyType.ON_AVERAGE -> {
                    CurrentStrategyCase.A1_ON_MEDIUM
                }

                StrategyType.MAX_LIMIT -> {
                    CurrentStrategyCase.C_MAX_LIMIT
                }

                else -> {
                    // Unlisted emergency types map to the same case as FAULTY_THC.
                    CurrentStrategyCase.A_FAULTY_THC
                }
            }

        } else {

            // Outside index 0, only MANUAL and ANTI_FROST are told apart.
            return when (currentStrategy.type) {

                StrategyType.MANUAL -> {
                    CurrentStrategyCase.CLIENT_MANUAL
                }

                StrategyType.ANTI_FROST -> {
                    CurrentStrategyCase.CLIENT_ANTI_FROST
                }

                else -> {
                    // All remaining types, for example ON_AVERAGE or PER_ZONE, count as AUTOMAT.
                    CurrentStrategyCase.AUTOMAT
                }
            }
        }
    }
}
