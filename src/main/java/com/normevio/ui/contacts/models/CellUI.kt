/*
 * A parcelable list row for the contacts screen whose type says whether it shows a contact, an
 * empty-list message or an error; the presenter only attaches a ContactUI to CONTACT rows.
 */
package com.normevio.ui.contacts.models

import android.os.Parcel
import android.os.Parcelable

data class CellUI(val type: Type, val value: ContactUI? = null): Parcelable {

    enum class Type {
        CONTACT,
        EMPTY,
        ERROR
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Written as the enum name, then a 1/0 flag for whether a ContactUI follows, then its
        // fields; createFromParcel reads them back in this order.
        parcel.writeString(type.name)
        value?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CellUI> {
        override fun createFromParcel(parcel: Parcel): CellUI {
            return CellUI(
                Type.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else ContactUI.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<CellUI?> {
            return arrayOfNulls(size)
        }
    }

}
