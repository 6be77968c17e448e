/*
 * Represents a supplier unavailability window; unless both dates are set, it is never active and
 * reports zero remaining days.
 */
package com.normevio.domain.model.supplier.unavailability

import java.io.Serializable
import java.util.Date
import org.joda.time.DateTime
import org.joda.time.Days

data class Unavailability(val beginAt: Date?,
                          val endAt: Date?) : Serializable{
    fun isUnavailable(): Boolean {
        if(beginAt != null && endAt != null){
            return DateTime(beginAt).isBeforeNow && DateTime(endAt).isAfterNow
        }
        return false
    }

    /**
     * @return Remaining Days unavailability gap, including today.
     */
    fun getRemainingDaysCount(): Int {
        if (beginAt != null && endAt != null) {
            // Compares calendar dates in the default time zone, so an end date of tomorrow gives
            // 2, and an end date that has passed gives zero or a negative count.
            return Days.daysBetween(
                DateTime().toLocalDate(),
                DateTime(endAt).toLocalDate()
            ).days + 1
        }
        return 0
    }
}
