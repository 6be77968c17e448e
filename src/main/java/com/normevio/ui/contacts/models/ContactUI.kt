/*
 * Holds the display data for one contact row, taken from a Contact, plus an optional section
 * header character, and can be written to and read back from a Parcel. writeToParcel and
 * createFromParcel must keep the same field order, because the parcel stores values only by
 * position.
 */
package com.normevio.ui.contacts.models

import android.os.Parcel
import android.os.Parcelable

data class ContactUI(
    val header: Char?,
    val pictureUrl: String?,
    val username: String,
    val skillsTitle: String?,
    val ratingAverage: Float,
    val ratingCount: Int

): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 1/0 flag tells the reader whether a header character follows; header 'A' writes 1 then
        // 65, and a null header writes only 0.
        parcel.writeInt(
            if (header != null) 1 else 0
        )

        // The character itself is only written when a header is present
        if (header != null) {
            parcel.writeInt(header.toInt())
        }
        parcel.writeString(pictureUrl)
        parcel.writeString(username)
        parcel.writeString(skillsTitle)
        parcel.writeFloat(ratingAverage)
        parcel.writeInt(ratingCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContactUI> {
        override fun createFromParcel(parcel: Parcel): ContactUI {

            // The flag decides whether the next int is read as the header's character code or left
            // for pictureUrl's slot.
            val hasHeader = parcel.readInt() != 0

            return ContactUI(
                if (hasHeader) parcel.readInt().toChar() else null,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readFloat(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ContactUI?> {
            return arrayOfNulls(size)
        }
    }

}
