/*
 * Wraps an optional bio so it can travel through a Parcel, writing and reading its single nullable
 * string.
 */
package com.normevio.data.model.remote.user

import android.os.Parcel
import android.os.Parcelable

data class UserBioRemoteData(val bio: String?) : Parcelable {
    /**
     * Reads back exactly what writeToParcel wrote, so both sides must keep the same field order.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bio)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserBioRemoteData> {
        override fun createFromParcel(parcel: Parcel): UserBioRemoteData {
            return UserBioRemoteData(parcel)
        }

        override fun newArray(size: Int): Array<UserBioRemoteData?> {
            return arrayOfNulls(size)
        }
    }
}
