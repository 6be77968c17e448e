/*
 * Carries one payout row of the supplier dashboard as display-ready strings and a paid flag, and
 * flattens it into a Parcel so it can travel between Android components.
 */
package com.normevio.ui.supplierDashboard.model

import android.os.Parcel
import android.os.Parcelable

data class SupplierDashboardPayoutUi(
    val date: String,
    val status: String,
    val amount: String,
    val isPaid: Boolean
): Parcelable {

    companion object CREATOR : Parcelable.Creator<SupplierDashboardPayoutUi> {
        override fun createFromParcel(parcel: Parcel): SupplierDashboardPayoutUi {
            // Reads fields in the exact order writeToParcel writes them; any nonzero int becomes
            // true.
            return SupplierDashboardPayoutUi(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SupplierDashboardPayoutUi?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(date)
        dest.writeString(status)
        dest.writeString(amount)
        // Booleans travel as ints, 1 for true and 0 for false.
        dest.writeInt(if (isPaid) 1 else 0)
    }
}
