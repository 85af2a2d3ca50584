/*
 * Holds a calendar date as year, 1-based month and day, and compares dates field by field. It
 * moves a date forward one day through java.util.Calendar. A date can be built from today's date
 * in GMT or from a hyphen-separated string that passes isDateFormat.
 */
package com.zenvitec.booster.internal.feature.campaign.domain.model

import com.zenvitec.booster.internal.library.date.isDateFormat

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal data class CalendarDate(
    val year: Int,
    val month: Int,
    val day: Int,
) {
    /**
     * Compares year first, then month, then day; for example 2024-03-01 is after 2024-02-28
     * because the years match and 3 > 2, and two equal dates are neither after nor before each
     * other.
     */
    fun isAfterOf(date: CalendarDate): Boolean {
        return year > date.year ||
            year == date.year && month > date.month ||
            year == date.year && month == date.month && day > date.day
    }

    fun isBeforeOf(date: CalendarDate): Boolean {
        return year < date.year ||
            year == date.year && month < date.month ||
            year == date.year && month == date.month && day < date.day
    }

    fun nextDate(): CalendarDate {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, year)
        // Calendar months run from 0, so one is subtracted here and added back when the result is
        // read.
        calendar.set(Calendar.MONTH, month - 1)
        calendar.set(Calendar.DAY_OF_MONTH, day)
        // Calendar carries overflow into month and year, so 2024-12-31 becomes 2025-01-01 and
        // 2024-02-28 becomes 2024-02-29.
        calendar.add(Calendar.DAY_OF_MONTH, 1)
        return CalendarDate(
            year = calendar[Calendar.YEAR],
            month = calendar[Calendar.MONTH] + 1,
            day = calendar[Calendar.DAY_OF_MONTH],
        )
    }

    companion object {
        val today: CalendarDate
            get() {
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                // Using GMT makes "today" the UTC date, which can be one day off from the device's
                // local date near midnight.
                simpleDateFormat.timeZone = TimeZone.getTimeZone("GMT")
                val currentDateTimeString = simpleDateFormat.format(Date())
                val dateArray = currentDateTimeString.split("-")
                return CalendarDate(
                    year = dateArray[0].toInt(),
                    month = dateArray[1].toInt(),
                    day = dateArray[2].toInt(),
                )
            }

        @Throws(ParseException::class)
        fun of(textString: String): CalendarDate? {
            return if (textString.isDateFormat()) {
                val dateArray = textString.split("-")
                CalendarDate(
                    year = dateArray[0].toInt(),
                    month = dateArray[1].toInt(),
                    day = dateArray[2].toInt(),
                )
            } else {
                // Strings rejected by isDateFormat give null instead of a date.
                null
            }
        }
    }
}
