/*
 * Holds the editable profile fields, both as the presenter's baseline and as the values collected
 * from the form, and is Parcelable so it can go into saved instance state. writeToParcel and the
 * Parcel constructor must keep the same field order, since the values are read back strictly by
 * position.
 */
package com.normevio.ui.profile.edit

import android.os.Parcel
import android.os.Parcelable

data class ProfileEditUi(
        var firstName: String,
        var lastName: String?,
        var bio: String?,
        var mediaId: String? = null,
        var pictureUrl: String? = null,
        val isProfessional: Boolean = false
) : Parcelable {

    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(bio)
        parcel.writeString(mediaId)
        parcel.writeString(pictureUrl)
        // The boolean is stored as 1 or 0 and is read back as true for any nonzero value.
        parcel.writeInt(if (isProfessional) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProfileEditUi> {
        override fun createFromParcel(parcel: Parcel): ProfileEditUi {
            return ProfileEditUi(parcel)
        }

        override fun newArray(size: Int): Array<ProfileEditUi?> {
            return arrayOfNulls(size)
        }
    }
}
