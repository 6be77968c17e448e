/*
 * Holds a dispatch's JSON deadline, declared non-null, and the optional dispatched_at time, which
 * is null when absent.
 */
package com.normevio.data.model.remote.demand

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

data class DispatchRemoteData(
    @SerializedName("deadline") val deadline: Date,
    @SerializedName("dispatched_at") val dispatchedAt: Date?
) : Serializable
