/*
 * Holds display strings for strategy views: labels for primary, secondary, unique and combined
 * strategies and types, plus five name strings.
 */
package com.dalvero.ctz

class StrategyMessages(
    val primaryStrategy: String,
    val secondaryStrategy: String,
    val uniqueStrategy: String,
    val combinedStrategy: String,
    val uniqueStrategyType: String,
    val combinedStrategyType: String,
    val perZoneName: String,
    val averageName: String,
    val maximumName: String,
    val minimumName: String,
    val antiFrostName: String
)
