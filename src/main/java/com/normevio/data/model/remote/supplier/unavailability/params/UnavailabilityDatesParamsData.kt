/*
 * Request payload carrying begin and end timestamp strings, which Gson writes under the begin_at
 * and end_at keys.
 */
package com.normevio.data.model.remote.supplier.unavailability.params

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UnavailabilityDatesParamsData(
        @SerializedName("begin_at")
        val beginAt: String,
        @SerializedName("end_at")
        val endAt: String) : Serializable
