/*
 * Collects time-range strings per weekday and turns one day's entries into display text. Callers
 * add entries with addDayTime using java.util.Calendar day constants, read a day back with
 * getDayTime, which dispatches to a private per-day joiner, and reset all days with clean. Entries
 * keep insertion order, and duplicates are kept.
 */
package com.dramerex.android.entity

import java.util.Calendar

class ReceiptTimeTimeZone {
    /**
     * Each weekday list is a public var, so callers can also replace or edit it directly without
     * going through addDayTime.
     */
    var monday = ArrayList<String>()
    var tuesday = ArrayList<String>()
    var wednesday = ArrayList<String>()
    var thursday = ArrayList<String>()
    var friday = ArrayList<String>()
    var saturday = ArrayList<String>()
    var sunday = ArrayList<String>()

    /**
     * Each private getter joins that day's entries one per line, e.g. ["9:00-12:00",
     * "14:00-18:00"] becomes two lines; an empty list yields the "n/a" marker.
     */
    private fun getFridayTime(): String {
        var result: String = "n/a"
        if (friday.isNotEmpty()) {
            result = friday.joinToString("\n")
        }
        return result
    }

    private fun getMondayTime(): String {
        var result: String = "n/a"
        if (monday.isNotEmpty()) {
            result = monday.joinToString("\n")
        }
        return result
    }

    private fun getSaturdayTime(): String {
        var result: String = "n/a"
        if (saturday.isNotEmpty()) {
            result = saturday.joinToString("\n")
        }
        return result
    }

    private fun getSundayTime(): String {
        var result: String = "n/a"
        if (sunday.isNotEmpty()) {
            result = sunday.joinToString("\n")
        }
        return result
    }

    private fun getThursdayTime(): String {
        var result: String = "n/a"
        if (thursday.isNotEmpty()) {
            result = thursday.joinToString("\n")
        }
        return result
    }

    private fun getTuesdayTime(): String {
        var result: String = "n/a"
        if (tuesday.isNotEmpty()) {
            result = tuesday.joinToString("\n")
        }
        return result
    }

    private fun getWednesdayTime(): String {
        var result: String = "n/a"
        if (wednesday.isNotEmpty()) {
            result = wednesday.joinToString("\n")
        }
        return result
    }

    /**
     * day must be a Calendar day constant; any other value matches no branch and the entry is
     * silently dropped.
     */
    fun addDayTime(day: Int, dayTime: String) {
        when (day) {
            Calendar.SUNDAY -> {
                sunday.add(dayTime)
            }
            Calendar.MONDAY -> {
                monday.add(dayTime)
            }
            Calendar.TUESDAY -> {
                tuesday.add(dayTime)
            }
            Calendar.WEDNESDAY -> {
                wednesday.add(dayTime)
            }
            Calendar.THURSDAY -> {
                thursday.add(dayTime)
            }
            Calendar.FRIDAY -> {
                friday.add(dayTime)
            }
            Calendar.SATURDAY -> {
                saturday.add(dayTime)
            }
        }
    }

    /**
     * Clears the lists in place, so references already taken from the fields stay valid but become
     * empty.
     */
    fun clean() {
        monday.clear()
        tuesday.clear()
        wednesday.clear()
        thursday.clear()
        friday.clear()
        saturday.clear()
        sunday.clear()
    }

    /**
     * An unknown day value leaves time at "n/a", so it gets the same fallback text as an empty
     * day.
     */
    fun getDayTime(day: Int): String {
        var time = "n/a"
        when (day) {
            Calendar.SUNDAY -> time = getSundayTime()
            Calendar.MONDAY -> time = getMondayTime()
            Calendar.TUESDAY -> time = getTuesdayTime()
            Calendar.WEDNESDAY -> time = getWednesdayTime()
            Calendar.THURSDAY -> time = getThursdayTime()
            Calendar.FRIDAY -> time = getFridayTime()
            Calendar.SATURDAY -> time = getSaturdayTime()
        }
        // A day whose only stored entry is exactly "n/a" also gets the fallback text.
        if (time == "n/a") {
            time = "Not available today"
        }
        return time
    }

}
