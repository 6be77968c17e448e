/*
 * Carries a supplier's monthly earnings and mission count, their latest payouts and their
 * subscription state between Android components as a Parcel. writeToParcel writes the fields in a
 * fixed order and writes each payout inline through its own writeToParcel.
 * CREATOR.createFromParcel reads them back in exactly that order. Any change to the field order
 * must be made on both sides.
 */
package com.normevio.domain.model.supplierDashboard

import android.os.Parcel
import android.os.Parcelable

data class SupplierDashboard(
    val totalEarningsForSelectedMonth: Int,
    val numberOfMissionForSelectedMonth: Int,
    val lastThreePayouts: List<SupplierDashboardPayout>,
    val isUnlimited: Boolean,
    val isSuperStooter: Boolean,
    val isProfessional: Boolean,
    val hasSubscribed: Boolean,
    val currentPeriodEnd: String,
    val subscriptionAmount: Int,
    val remainingCredits: Float
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(totalEarningsForSelectedMonth)
        parcel.writeInt(numberOfMissionForSelectedMonth)
        // The list size comes first so createFromParcel knows how many payouts to read
        parcel.writeInt(lastThreePayouts.size)
        // Payouts are written inline rather than through writeParcelable, so no type information
        // goes with them and reading must call SupplierDashboardPayout.createFromParcel directly.
        lastThreePayouts.forEach {
            it.writeToParcel(parcel, 0)
        }
        // Each Boolean is stored as an int, 1 or 0, and is read back with != 0.
        parcel.writeInt(if (isUnlimited) 1 else 0)
        parcel.writeInt(if (isSuperStooter) 1 else 0)
        parcel.writeInt(if (isProfessional) 1 else 0)
        parcel.writeInt(if (hasSubscribed) 1 else 0)
        parcel.writeString(currentPeriodEnd)
        parcel.writeInt(subscriptionAmount)
        parcel.writeFloat(remainingCredits)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SupplierDashboard> {
        override fun createFromParcel(parcel: Parcel): SupplierDashboard {
            return SupplierDashboard(
                parcel.readInt(),
                parcel.readInt(),
                List(parcel.readInt()) { SupplierDashboardPayout.createFromParcel(parcel) },
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readFloat()
            )
        }

        override fun newArray(size: Int): Array<SupplierDashboard?> {
            return arrayOfNulls(size)
        }
    }
}
