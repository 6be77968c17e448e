/*
 * Holds an id and a user id; through @SerializedName, Gson maps userId to the JSON key user_id.
 */
package com.normevio.data.model.remote.webSocket

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class WebSocketTokenRemoteData(val id: String, @SerializedName("user_id") val userId: String): Parcelable
