/*
 * Wraps one list cell as a type tag plus an optional parcelable payload, and writes both to a
 * Parcel so a list of cells can be saved and restored.
 */
package com.normevio.ui.apply.customer.models

import android.os.Parcel
import android.os.Parcelable

data class CellUI(val type: Type, val value: Parcelable? = null) : Parcelable {
    enum class Type { AROUND_ME, TRUST_PILOT, DEMAND, EMPTY, ERROR, LOAD_MORE, SWITCH }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(type.name)
        writeParcelable(value, flags)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<CellUI> {
        /**
         * Reads the fields back in write order; a type name that matches no constant makes valueOf
         * throw.
         */
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            CellUI(
                Type.valueOf(readString()!!),
                readParcelable(CellUI::class.java.classLoader)
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<CellUI>(size)
    }
}
