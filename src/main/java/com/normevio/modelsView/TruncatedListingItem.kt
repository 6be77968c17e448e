/*
 * Parcelable listing summary holding an id, a title and a list of item names, written and read in
 * that order.
 */
package com.normevio.modelsView

import android.os.Parcel
import android.os.Parcelable

data class TruncatedListingItem(val id: String, val title: String, val itemNames: List<String>) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(title)
        writeStringList(itemNames)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TruncatedListingItem> {
            override fun createFromParcel(source: Parcel): TruncatedListingItem = with(source) {
                // Arguments are evaluated left to right, matching the write order; a null string
                // or list makes the !! throw.
                TruncatedListingItem(readString()!!, readString()!!, createStringArrayList()!!)
            }

            override fun newArray(size: Int): Array<TruncatedListingItem?> = arrayOfNulls(size)
        }
    }

}
