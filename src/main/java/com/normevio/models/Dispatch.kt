/*
 * Holds a deadline plus an optional dispatch time; Gson reads dispatchedAt from the key
 * dispatched_at.
 */
package com.normevio.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Date

data class Dispatch(
        val deadline: Date,
        @SerializedName("dispatched_at") val dispatchedAt: Date?
) : Serializable
