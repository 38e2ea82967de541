@file:JvmName("TemperatureKt")

package com.dalvero.ctz.datamodel

val Double.celsius:Temperature
    get() = Temperature((this*10).toInt())

val Int.celsius:Temperature
    get() = Temperature(this * 10)

val String.celsius:Temperature
    get() = Temperature(this)

fun Collection<Temperature>.avg(): Temperature {
    if (this.isEmpty()) {
        return Temperature.UNKNOWN
    }
    var sum = Temperature.ZERO
    for(t in this) {
        sum += t
    }
    return sum/this.size
}

fun Collection<Temperature>.maxOrDefault(defaultValue: Temperature): Temperature {
    return this.maxOrNull()?:defaultValue
}

fun Collection<Temperature>.minOrDefault(defaultValue: Temperature): Temperature {
    return this.minOrNull()?:defaultValue
}
