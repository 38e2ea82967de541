/*
 * Groups twenty-three read-only strings for an info box, split by their names into strategy,
 * temperature-one, temperature-two and info texts; this class only holds them and neither formats
 * nor chooses among them.
 */
package com.dalvero.ctz

/**
 * The faulty-thc set has strategy and temperature-one strings but no temperature-two or info
 * string.
 */
class InfoBoxMessages (
    val automatStrategyTemplate: String,
    val clientManualStrategyTemplate: String,
    val clientAntiFrostStrategyMessage: String,
    val faultyThcStrategyMessage: String,
    val a1OnMediumStrategyMessage: String,
    val bAntiFrostStrategyMessage: String,
    val cMaxLimitStrategyMessage: String,
    val automatTemperatureOneTemplate: String,
    val clientManualTemperatureOneTemplate: String,
    val clientAntiFrostTemperatureOneTemplate: String,
    val faultyThcTemperatureOne: String,
    val a1OnMediumTemperatureOneTemplate: String,
    val bAntiFrostTemperatureOneTemplate: String,
    val cMaxLimitTemperatureOneTemplate: String,
    val automatTemperatureTwoTemplate: String,
    val clientManualTemperatureTwo: String,
    val clientAntiFrostTemperatureTwoTemplate: String,
    val a1OnMediumTemperatureTwoTemplate: String,
    val bAntiFrostTemperatureTwoTemplate: String,
    val cMaxLimitTemperatureTwoTemplate: String,
    val a1OnMediumInfoMessage: String,
    val bAntiFrostInfoMessage: String,
    val cMaxLimitInfoMessage: String
)
