/*
 * Parcelable list item with a mutable selection flag, written and read field by field in a fixed
 * order: id, title, flag, icon URL.
 */
package com.normevio.modelsView

import android.os.Parcel
import android.os.Parcelable

data class SelectableItem(
        val id: String, val title: String, var isSelected: Boolean, val iconUrl: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(title)
        // The flag is stored as an Int, 1 or 0, and createFromParcel reads any nonzero value back
        // as true.
        writeInt((if (isSelected) 1 else 0))
        writeString(iconUrl)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SelectableItem> {
            override fun createFromParcel(source: Parcel): SelectableItem = with(source) {
                // Reads must mirror the write order in writeToParcel; id and title use !!, so a
                // null in either throws.
                SelectableItem(
                        readString()!!,
                        readString()!!,
                        readInt() != 0,
                        readString()
                )
            }

            override fun newArray(size: Int): Array<SelectableItem?> = arrayOfNulls(size)

        }
    }

}
