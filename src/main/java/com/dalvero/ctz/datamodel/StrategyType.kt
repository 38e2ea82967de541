/*
 * Lists the strategy kinds, each tagged with a fixed integer id exposed through Identifiable.
 */
package com.dalvero.ctz.datamodel

import com.dalvero.data.reactive.Identifiable

enum class StrategyType(override val id:Int): Identifiable<Int> {
    MANUAL(1),
    PER_ZONE(2),
    ON_AVERAGE(3),
    ON_MAXIMUM(4),
    ON_MINIMUM(5),
    ANTI_FROST(6),
    MAX_LIMIT(7),
    FAULTY_CONFIG(8),
    FAULTY_THC(9)
    ;
    companion object {
        /**
         * The kinds that actively control; MANUAL, MAX_LIMIT and both faulty kinds are left out.
         */
        val controlTypes = listOf<StrategyType>(
            PER_ZONE,
            ON_AVERAGE,
            ON_MAXIMUM,
            ON_MINIMUM,
            ANTI_FROST
        )
    }
}
