/*
 * Holds one proposed service, ready for display, that can be put in a Parcel: the friendlyId used
 * for selection, its title, already formatted price text and an Int image. The write order (three
 * strings, then an int) must match the read order in the Parcel constructor.
 */
package com.normevio.ui.crossSell

import android.os.Parcel
import android.os.Parcelable

data class ProposedServiceUi(
    val friendlyId: String,
    val title: String,
    val price: String,
    val image: Int
) : Parcelable {
    /**
     * The !! throws if a string comes back null from the parcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(friendlyId)
        parcel.writeString(title)
        parcel.writeString(price)
        parcel.writeInt(image)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProposedServiceUi> {

        override fun createFromParcel(parcel: Parcel): ProposedServiceUi {
            return ProposedServiceUi(parcel)
        }

        override fun newArray(size: Int): Array<ProposedServiceUi?> {
            return arrayOfNulls(size)
        }
    }


}
