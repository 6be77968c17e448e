/*
 * Holds a begin/end pair of timestamp strings read by Gson from the JSON keys begin_at and end_at,
 * and exposes them as Date values that are parsed again on every property read.
 */
package com.normevio.data.model.remote.supplier.unavailability

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class UnavailabilityDatesRemoteData(
        @SerializedName("begin_at")
        val beginAt: String,
        @SerializedName("end_at")
        val endAt: String) : Serializable {
    /**
     * Parses with a literal trailing Z in the pattern and falls back to the current time if
     * parsing throws or returns null, so a malformed string reads as now.
     */
    private fun formatDate(date: String): Date {
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.FRANCE)
        return try {
            formatter.parse(date) ?: Date()
        } catch (e: ParseException) {
            Date()
        }
    }

    val beginDate: Date
        get() = formatDate(beginAt)

    val endDate: Date
        get() = formatDate(endAt)

}
