/*
 * Represents a temperature as a signed integer count of tenths of a degree. It covers parsing from
 * comma-decimal text, display strings, arithmetic and ordering. Extension properties on Double,
 * Int and String build instances, and collection helpers average values or pick the extremes. Any
 * value below NC_LIMIT displays as N/C.
 */
@file:JvmName("TemperatureKt")

package com.dalvero.ctz.datamodel

import kotlin.math.abs

class Temperature(private val value: Int) : Comparable<Temperature> {

    constructor(value: String) : this(parseAsTemperature(value))
    /**
     * The parts are summed as given, so (-2, 5) yields -15, not -25.
     */
    constructor(grades: Int, tenthDegree: Int) : this(grades * 10 + tenthDegree)

    /**
     * These split the magnitude: a value of -215 gives grades 21 and tenthDegree 5, and the sign
     * lives only in value.
     */
    val grades = abs(value) / 10
    val tenthDegree = abs(value) % 10

    fun isNegative(): Boolean {
        return value < 0
    }

    fun isUnknown(): Boolean {
        // UNKNOWN (-10000) passes this test; NC_LIMIT (-195) does not.
        return value < -3000
    }

    fun rep(): String {
        // For example, -12.5 (value -125) renders as "-12,5", while anything below -19.5 renders
        // as N/C.
        return if (this < Temperature.NC_LIMIT) NC_REP
        else "${if(this.isNegative()) "-" else ""}$grades,$tenthDegree"
    }

    fun repHi(): String {
        return if (this < Temperature.NC_LIMIT) NC_REP
        else "${if(this.isNegative()) "-" else ""}$grades"
    }

    fun repLo(): String {
        return if (this < Temperature.NC_LIMIT) ""
        else "$tenthDegree"
    }

    fun repAsInt(): Int {
        return value
    }

    companion object {
        const val NC_REP = "N/C"

        val UNKNOWN = Temperature(-10000)
        val ZERO = Temperature(0)
        /**
         * (-19.5 * 10).toInt() gives -195 tenths.
         */
        val NC_LIMIT = (-19.5).celsius

        /**
         * Accepts one or two comma-separated parts. The sign is read from the text, so "-0,5"
         * yields -5 even though "-0" parses to 0.
         */
        private fun parseAsTemperature(rep: String): Int {
            val temp = rep.split(',')
            val ok = !temp.isEmpty() && temp.size<3
            if(!ok) {
                throw CtzDataException("Invalid temperature '$rep'")
            } else {
                try {
                    val grades = Integer.parseInt(temp[0].trim())
                    // Only the first digit after the comma counts, so "3,75" gives 37.
                    val tenthDegree =
                        if (temp.size == 2) getSingleDigitInt(temp[1].trim()) else 0
                    val sign = if (temp[0].trim().startsWith("-")) -1 else 1
                    val res = abs(grades) * 10 + tenthDegree
                    return res * sign
                } catch(ex:NumberFormatException) {
                    throw CtzDataException("Invalid temperature '$rep'")
                }
            }
        }

        private fun getSingleDigitInt(txt:String):Int {
            if (txt.isEmpty()) {
                return 0
            }
            return Integer.parseInt(txt.substring(0, 1))
        }
    }

    override fun toString(): String {
        return rep()
    }

    operator fun plus(t: Temperature): Temperature {
        return Temperature(this.value + t.value)
    }

    operator fun div(i: Int): Temperature {
        // Integer division truncates toward zero, so 215 / 2 gives 107.
        return Temperature(this.value / i)
    }

    override operator fun compareTo(other: Temperature): Int {
        // Returns the difference of the raw tenths; only its sign matters for ordering.
        return this.value - other.value
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Temperature

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        return value
    }
}

val Double.celsius:Temperature
    get() = Temperature((this*10).toInt())

val Int.celsius:Temperature
    get() = Temperature(this * 10)

val String.celsius:Temperature
    get() = Temperature(this)

fun Collection<Temperature>.avg(): Temperature {
    // An empty collection yields UNKNOWN instead of dividing by zero.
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
    // Ordering uses compareTo on tenths; an empty collection returns the default.
    return this.maxOrNull()?:defaultValue
}

fun Collection<Temperature>.minOrDefault(defaultValue: Temperature): Temperature {
    return this.minOrNull()?:defaultValue
}
