/*
 * Holds the supplier dashboard summary (earnings, missions, payouts and subscription state) and
 * parcels it with a fixed field order. Payouts are nested by writing each one through
 * SupplierDashboardPayoutUi's own writeToParcel and reading it back through its CREATOR, so the
 * two classes' layouts must stay in step.
 */
package com.normevio.ui.supplierDashboard.model

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class SupplierDashboardUi(
    val totalEarnings: String,
    val missionCount: Int,
    val payouts: List<SupplierDashboardPayoutUi>?,
    val remainingCredits: String,
    val renewDate: String,
    val subscriptionName: String,
    val subscriptionAmount: String,
    val isSuperStooter: Boolean,
    val isProfessional: Boolean,
    val hasSubscribed: Boolean
): Parcelable {

    companion object CREATOR : Parcelable.Creator<SupplierDashboardUi> {
        override fun createFromParcel(parcel: Parcel): SupplierDashboardUi {
            val totalEarnings = parcel.readString()
            val missionCount = parcel.readInt()
            // Payouts are stored as a count followed by each payout
            val payoutCount = parcel.readInt()
            // For two payouts the parcel holds 2, then two payout records of three strings and one
            // int each, read back in the same order.
            val payouts = ArrayList<SupplierDashboardPayoutUi>(payoutCount)
            repeat(payoutCount) {
                payouts.add(SupplierDashboardPayoutUi.CREATOR.createFromParcel(parcel))
            }
            // The remaining reads must follow the payout block, matching the write order below.
            return SupplierDashboardUi(
                totalEarnings,
                missionCount,
                payouts,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SupplierDashboardUi?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(totalEarnings)
        dest.writeInt(missionCount)
        // Payouts must be non-null here, since !! throws on null; a read always yields a list, so
        // null never survives a round trip.
        dest.writeInt(payouts!!.size)
        payouts.forEach { it.writeToParcel(dest, 0) }
        dest.writeString(remainingCredits)
        dest.writeString(renewDate)
        dest.writeString(subscriptionName)
        dest.writeString(subscriptionAmount)
        dest.writeInt(if (isSuperStooter) 1 else 0)
        dest.writeInt(if (isProfessional) 1 else 0)
        dest.writeInt(if (hasSubscribed) 1 else 0)
    }
}
