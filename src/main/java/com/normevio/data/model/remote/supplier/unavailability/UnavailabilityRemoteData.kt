/*
 * Wraps an optional date range and reports whether the present moment lies strictly between its
 * begin and end, compared as Joda DateTime values.
 */
package com.normevio.data.model.remote.supplier.unavailability

import org.joda.time.DateTime
import java.io.Serializable

data class UnavailabilityRemoteData(
        val dates: UnavailabilityDatesRemoteData?) : Serializable {

    fun isUnavailable(): Boolean {
        dates?.let {
            with(dates) {
                val beginAt = DateTime(beginDate)
                val endAt = DateTime(endDate)
                return beginAt.isBeforeNow && endAt.isAfterNow
            }
        } ?: run { return false }
    }

}
