/*
 * Holds a bank account holder's data (an IBAN display string, names, birthday and postal address)
 * and lets it travel through an Android Parcel. The secondary constructor reads the fields back in
 * exactly the order writeToParcel writes them, so both sides must change together.
 */
package com.normevio.ui.bankAccount.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class BankInput(val ibanNumber: String?,
                     val firsName: String?,
                     val lastName: String?,
                     val birthday: Date?,
                     val addressLine1: String?,
                     val addressLine2: String?,
                     val postalCode: String?,
                     val city: String?) : Parcelable {
    /**
     * Reads the eight fields in the writeToParcel sequence: strings via readString and the
     * birthday via readSerializable, cast back to Date?, so a null birthday comes back as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readSerializable() as Date?,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ibanNumber)
        parcel.writeString(firsName)
        parcel.writeString(lastName)
        // The Date goes in as a Serializable, which keeps a null birthday representable without an
        // extra presence flag.
        parcel.writeSerializable(birthday)
        parcel.writeString(addressLine1)
        parcel.writeString(addressLine2)
        parcel.writeString(postalCode)
        parcel.writeString(city)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "BankInput(ibanNumber=$ibanNumber, firsName=$firsName, lastName=$lastName, birthday=$birthday, addressLine1=$addressLine1, addressLine2=$addressLine2, postalCode=$postalCode, city=$city)"
    }

    /**
     * Named CREATOR so the Parcelable machinery finds it; createFromParcel delegates to the Parcel
     * constructor above.
     */
    companion object CREATOR : Parcelable.Creator<BankInput> {
        override fun createFromParcel(parcel: Parcel): BankInput {
            return BankInput(parcel)
        }

        override fun newArray(size: Int): Array<BankInput?> {
            return arrayOfNulls(size)
        }
    }


}
