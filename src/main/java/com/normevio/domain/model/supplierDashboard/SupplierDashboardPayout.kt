/*
 * Represents one payout as a date, a status and an amount, and writes them to a Parcel as string,
 * string, int. This lets SupplierDashboard read each payout inline in that order.
 */
package com.normevio.domain.model.supplierDashboard

import android.os.Parcel
import android.os.Parcelable

data class SupplierDashboardPayout(
    val date: String,
    val status: Status,
    val amount: Int
) : Parcelable {
    enum class Status {
        PAID,
        PENDING,
        IN_TRANSIT,
        CANCELED,
        FAILED
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(date)
        // The status is stored by its constant name. Renaming a constant changes this form, and
        // valueOf then throws IllegalArgumentException on a name it does not know.
        parcel.writeString(status.name)
        parcel.writeInt(amount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SupplierDashboardPayout> {
        override fun createFromParcel(parcel: Parcel): SupplierDashboardPayout {
            return SupplierDashboardPayout(
                parcel.readString()!!,
                Status.valueOf(parcel.readString()!!),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SupplierDashboardPayout?> {
            return arrayOfNulls(size)
        }
    }
}
