/*
 * Gson-decoded supplier dashboard response that can also be passed through a Parcel. writeToParcel
 * lays the fields out in declaration order, and CREATOR.createFromParcel reads them back in that
 * same order. Adding, removing or reordering a field therefore means changing both together. The
 * payout list is nested by handing off to SupplierDashboardPayoutRemoteData's own writer and
 * CREATOR.
 */
package com.normevio.data.model.remote.supplierDashboard

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.normevio.models.SubscriptionPlan

data class SupplierDashboardRemoteData(
    @SerializedName("total_earnings_for_selected_month") val totalEarningsForSelectedMonth: Int?,
    @SerializedName("number_of_mission_for_selected_month") val numberOfMissionForSelectedMonth: Int?,
    @SerializedName("last_three_Payouts") val lastThreePayouts: List<SupplierDashboardPayoutRemoteData>,
    @SerializedName("is_super_stooter") val isSuperStooter: Boolean?,
    @SerializedName("is_professional") val isProfessional: Boolean?,
    @SerializedName("subscription_plan") val subscriptionPlan: SubscriptionPlan?,
    @SerializedName("current_period_end") val currentPeriodEnd: String?,
    @SerializedName("subscription_amount") val subscriptionAmount: Int?,
) : Parcelable {

    override fun describeContents(): Int = 0

    // Nullable values are written as a presence flag followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        if (totalEarningsForSelectedMonth != null) {
            writeInt(1)
            writeInt(totalEarningsForSelectedMonth)
        } else {
            writeInt(0)
        }
        if (numberOfMissionForSelectedMonth != null) {
            writeInt(1)
            writeInt(numberOfMissionForSelectedMonth)
        } else {
            writeInt(0)
        }
        // The count goes first so the reader knows how many payout records follow. Each payout
        // writes its own fields inline, with no separator between them.
        writeInt(lastThreePayouts.size)
        for (payout in lastThreePayouts) {
            payout.writeToParcel(this, 0)
        }
        if (isSuperStooter != null) {
            writeInt(1)
            // Booleans are stored as ints, so true becomes the pair 1, 1, false becomes 1, 0 and
            // null becomes a single 0.
            writeInt(if (isSuperStooter) 1 else 0)
        } else {
            writeInt(0)
        }
        if (isProfessional != null) {
            writeInt(1)
            writeInt(if (isProfessional) 1 else 0)
        } else {
            writeInt(0)
        }
        // SubscriptionPlan goes through Java serialization rather than Parcelable, and
        // writeSerializable accepts null for a missing plan.
        writeSerializable(subscriptionPlan)
        writeString(currentPeriodEnd)
        if (subscriptionAmount != null) {
            writeInt(1)
            writeInt(subscriptionAmount)
        } else {
            writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SupplierDashboardRemoteData> {
            // Each readInt call consumes the next int, so inside every conditional the flag is
            // read before the value it guards. Named arguments are evaluated in source order,
            // which matches the write order.
            override fun createFromParcel(source: Parcel): SupplierDashboardRemoteData = with(source) {
                SupplierDashboardRemoteData(
                    totalEarningsForSelectedMonth = if (readInt() != 0) readInt() else null,
                    numberOfMissionForSelectedMonth = if (readInt() != 0) readInt() else null,
                    lastThreePayouts = List(readInt()) { SupplierDashboardPayoutRemoteData.CREATOR.createFromParcel(this) },
                    isSuperStooter = if (readInt() != 0) readInt() != 0 else null,
                    isProfessional = if (readInt() != 0) readInt() != 0 else null,
                    subscriptionPlan = readSerializable() as SubscriptionPlan?,
                    currentPeriodEnd = readString(),
                    subscriptionAmount = if (readInt() != 0) readInt() else null,
                )
            }

            override fun newArray(size: Int): Array<SupplierDashboardRemoteData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
