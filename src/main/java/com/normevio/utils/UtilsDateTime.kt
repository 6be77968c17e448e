/*
 * Turns the span between two Joda-Time dates into one localized phrase that uses only the largest
 * whole unit, from years down to minutes. The phrase can be wrapped in a string resource.
 */
package com.normevio.utils

import android.content.Context
import com.normevio.R
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.Hours
import org.joda.time.Minutes
import org.joda.time.Months
import org.joda.time.Years

object UtilsDateTime {
    /**
     * Formats elapsed time between two dates.
     * @param context Context.
     * @param startDate Start date.
     * @param endDate End date.
     * @param messageId Message id.
     * @return Formatted elapsed time.
     */
    @JvmStatic
    fun formatElapsed(
        context: Context,
        startDate: DateTime?,
        endDate: DateTime?,
        messageId: Int?
    ): String {
        // Each smaller unit is checked only when the larger one is zero. For example, 1 year and
        // 11 months prints only "1 year". For 10:00 to 13:45 on the same day, the years, months
        // and days counts are 0 and hours is 3, so the date_hour plural is used with 3.
        var s: String

        // Compute years
        val years = Years.yearsBetween(startDate, endDate).years
        if (years > 0) {
            // The count both picks the plural form and fills its placeholder.
            s = context.resources
                .getQuantityString(R.plurals.date_year, years, years)
        } else {
            // Compute months
            val months = Months.monthsBetween(startDate, endDate).months
            if (months > 0) {
                s = context.resources
                    .getQuantityString(R.plurals.date_month, months, months)
            } else {
                // Compute days
                val days = Days.daysBetween(startDate, endDate).days
                if (days > 0) {
                    s = context.resources
                        .getQuantityString(R.plurals.date_day, days, days)
                } else {
                    // Compute hours
                    val hours = Hours.hoursBetween(startDate, endDate).hours
                    if (hours > 0) {
                        s = context.resources
                            .getQuantityString(R.plurals.date_hour, hours, hours)
                    } else {
                        // Compute minutes
                        val minutes = Minutes.minutesBetween(startDate, endDate).minutes
                        // Under one minute, or an end date before the start (negative counts),
                        // gives the "since now" string and skips the messageId wrapping.
                        if (minutes <= 0) {
                            return context.resources.getString(R.string.date_since_now)
                        }
                        s = context.resources
                            .getQuantityString(R.plurals.date_minute, minutes, minutes)
                    }
                }
            }
        }
        if (messageId != null) {
            // messageId is read as a format string whose first argument receives the phrase.
            s = context.getString(messageId.toInt(), s)
        }
        return s
    }
}
