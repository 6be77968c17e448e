/*
 * Holds the verification-code entry state (the code, its validity, an error flag and a resend
 * countdown). It writes these fields to a Parcel and reads them back in the same order.
 */
package com.normevio.ui.phoneNumber.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Unlike PhoneNumber, hasErrorEnabled defaults to true, so a fresh instance starts with the error
 * flag set, and the resend countdown starts at 60.
 */
data class ValidationCode (
                           var code: String? = null,
                           var isValid: Boolean = false,
                           var hasErrorEnabled: Boolean = true,
                           var resendCodeCountDownTimer: Int = 60
): Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeInt(if (isValid) 1 else 0)
        parcel.writeInt(if (hasErrorEnabled) 1 else 0)
        // The countdown is written as a plain Int, so any value, including zero or a negative one,
        // comes back unchanged.
        parcel.writeInt(resendCodeCountDownTimer)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ValidationCode> {
        override fun createFromParcel(parcel: Parcel): ValidationCode = ValidationCode(parcel)
        override fun newArray(size: Int): Array<ValidationCode?> = arrayOfNulls(size)
    }
}
