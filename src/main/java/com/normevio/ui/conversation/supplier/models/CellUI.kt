/*
 * Describes one list cell as a Type plus an optional reference id and an optional Parcelable
 * payload, compared by value over all three fields and able to pass through a Parcel.
 * writeToParcel and the Parcel constructor must keep the same field order: type name, then
 * reference id, then payload.
 */
package com.normevio.ui.conversation.supplier.models

import android.os.Parcel
import android.os.Parcelable

class CellUI(
    val type: Type,
    val referenceId: String? = null,
    val value: Parcelable? = null
) : Parcelable {
    override fun equals(other: Any?): Boolean = this === other || other is CellUI
            && type == other.type
            && referenceId == other.referenceId
            && value == other.value

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (referenceId?.hashCode() ?: 0)
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "CellUI(type=$type, referenceId=$referenceId, value=$value)"

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The enum goes in by name, so renaming a Type constant makes a parcel that holds the old
        // name throw in valueOf when it is read.
        dest.writeString(type.name)
        dest.writeString(referenceId)
        dest.writeParcelable(value, flags)
    }

    /**
     * readString()!! throws when the stored type string is null, and the payload is loaded with
     * this class's class loader.
     */
    constructor(parcel: Parcel) : this(
        type = Type.valueOf(parcel.readString()!!),
        referenceId = parcel.readString(),
        value = parcel.readParcelable<Parcelable>(CellUI::class.java.classLoader)
    )

    enum class Type {
        CONVERSATION, EMPTY, ERROR, PAYMENT_REQUIREMENT, LOAD_MORE
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CellUI> {
            override fun createFromParcel(parcel: Parcel): CellUI = CellUI(parcel)

            override fun newArray(size: Int): Array<CellUI?> = arrayOfNulls(size)
        }
    }
}
