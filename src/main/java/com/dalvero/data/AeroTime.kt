package com.dalvero.data

import com.dalvero.ctz.datamodel.CtzDataException

/**
 * Defines a time in an airport.
 *
 * @property hour Time
 * @property minute Time
 * @property isInvalid Whether this time is invalid or not
 * @property isValid Whether this time is valid or not
 */
class AeroTime private constructor(time: Int) {
    val minute : Int
    val hour : Int
    val isInvalid : Boolean
    val isValid : Boolean
        get() = !isInvalid

    /**
     * Creates an AeroTime from the content of `time`. Legal values are numbers between 0000..2459, where hour 24
     * is taken as hour 0. In case time < 0, this creates the Invalid Time, i.e., with minutes and hours set to -1.
     * @throws CtzDataException if an invalid time value is passed in, i.e. hours > 24 or minutes >= 60.
     */
    init {
        if (time < 0) {
            minute = -1
            hour = -1
            isInvalid = true
        } else {
            // For example, 1435 gives hour 14 and minute 35, and 2400 gives hour 0 and minute 0.
            val min = time % 100
            val h = time / 100
            if (min >= 60) {
                throw CtzDataException("Invalid minutes ${min}")
            }
            if (h > 24) {
                throw CtzDataException("Invalid hour ${h}")
            }
            minute = min
            hour = if (h == 24) { 0 } else { h }
            isInvalid = false
        }
    }

    /**
     * Packs into hour * 100 + minute. A negative total gives the invalid time instead of throwing,
     * and minute 60 or more throws.
     */
    constructor(hour: Int, minute: Int) : this(hour * 100 + minute)
    constructor(rep: String) : this(parseAsTime(rep))

    /**
     * @return The representation of this time as a String.
     */
    fun rep(): String {
        if (isInvalid) {
            return "?"
        }
        return "${hour.toString().padStart(2, '0')}" +
                ":${minute.toString().padStart(2, '0')}"
    }

    fun repAsEndTime(): String {
        if (isInvalid) {
            return "?"
        }
        // Hour 0 is shown as 24, so midnight as an end time reads 24:00 instead of 00:00.
        val displayHour : Int = if (hour == 0) 24 else hour
        return "${displayHour.toString().padStart(2, '0')}" +
                ":${minute.toString().padStart(2, '0')}"
    }

    /**
     * @return The minutes from midnight as a number, i.e., from 0 minutes (00:00) up to 23 * 60 + 59 (23:59),
     * or -1 for an invalid time.
     */
    fun minutesFromMidnight() : Int {
        return if (isInvalid) {
            -1
        } else {
            hour * 60 + minute
        }
    }

    override fun toString(): String {
        return rep()
    }

    companion object {
        val ZERO = AeroTime(0, 0)
        val INVALID_TIME = AeroTime(-1)
        /**
         * Creates an AeroTime from a number of minutes from midnight.
         */
        fun timeWithMinutesFromMidnight(minutesFromMidnight: Int) : AeroTime {
            // For example, 135 gives 02:15. 1440 to 1499 come back with hour 0, 1500 or more
            // throws, and negative input gives the invalid time.
            val h = minutesFromMidnight / 60
            val min = minutesFromMidnight % 60
            return AeroTime(hour = h, minute = min)
        }

        /**
         * Exactly one colon is required. Any malformed part, including a NumberFormatException,
         * becomes a CtzDataException.
         */
        private fun parseAsTime(rep: String): Int {
            val fields = rep.split(':')
            if (fields.size != 2) {
                throw CtzDataException("Invalid time '${rep}'")
            }
            try {
                // 24 is folded to 0 before the range check, so "24:00" parses as 00:00. A negative
                // hour throws here and never yields the invalid time.
                val h = fields[0].toInt().let { if (it == 24) 0 else it }
                if (h < 0 || h >= 24) {
                    throw CtzDataException("Invalid time '${rep}'")
                }
                val min = fields[1].toInt()
                if (min < 0 || min >= 60) {
                    throw CtzDataException("Invalid time '${rep}'")
                }
                return h * 100 + min
            } catch (e: NumberFormatException) {
                throw CtzDataException("Invalid time '${rep}'")
            }
        }

    }
}
