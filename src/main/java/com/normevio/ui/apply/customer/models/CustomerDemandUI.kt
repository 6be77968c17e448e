/*
 * Holds the display data of one customer demand and writes it to a Parcel field by field.
 */
package com.normevio.ui.apply.customer.models

import android.os.Parcel
import android.os.Parcelable

import java.util.Date

data class CustomerDemandUI(
    val pictureUrl: String?,
    val username: String,
    val demandTitle: String,
    val location: String?,
    val createAt: Date
) : Parcelable {

    /**
     * The write order must match the read order in createFromParcel; the date goes through Java
     * serialization.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(pictureUrl)
        writeString(username)
        writeString(demandTitle)
        writeString(location)
        writeSerializable(createAt)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<CustomerDemandUI> {
        /**
         * Picture URL and location may be null, but username and title are asserted non-null, so a
         * null in either throws.
         */
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            CustomerDemandUI(
                readString(),
                readString()!!,
                readString()!!,
                readString(),
                readSerializable() as Date
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<CustomerDemandUI>(size)
    }
}
