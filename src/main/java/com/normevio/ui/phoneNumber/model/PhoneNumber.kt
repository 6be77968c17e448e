/*
 * Holds the phone-number step's input state (the typed number, its validity, an error flag and
 * whether it was submitted) and flattens it to and from a Parcel so it can travel inside the
 * screen's parcelable state. The Parcel constructor must read fields in exactly the order and
 * types that writeToParcel writes them.
 */
package com.normevio.ui.phoneNumber.model

import android.os.Parcel
import android.os.Parcelable

data class PhoneNumber (
    var number: String? = null,
    var isValid: Boolean = false,
    var hasErrorEnabled: Boolean = false,
    var submittedNumber: String? = null,
    var isSubmitted: Boolean = false
): Parcelable {

    /**
     * Tests the typed number, not submittedNumber, so a null or whitespace-only number gives false
     * even after submission.
     */
    fun hasSubmittedNumber(): Boolean = isSubmitted && !number.isNullOrBlank()

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(number)
        // Booleans go into the Parcel as 1 or 0, and the constructor reads back any nonzero value
        // as true.
        parcel.writeInt(if (isValid) 1 else 0)
        parcel.writeInt(if (hasErrorEnabled) 1 else 0)
        parcel.writeString(submittedNumber)
        parcel.writeInt(if (isSubmitted) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PhoneNumber> {
        override fun createFromParcel(parcel: Parcel): PhoneNumber = PhoneNumber(parcel)
        override fun newArray(size: Int): Array<PhoneNumber?> = arrayOfNulls(size)
    }
}
