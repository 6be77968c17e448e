/*
 * Wraps the single phone_number JSON string; @Parcelize supplies the Parcelable implementation.
 */
package com.normevio.data.model.remote.other

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PhoneNumberRemoteData(
    @SerializedName("phone_number")
    val phoneNumber: String
) : Parcelable
