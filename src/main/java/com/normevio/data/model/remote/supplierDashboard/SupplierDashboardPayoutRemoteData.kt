/*
 * Parcelable payout record with a date, a status string and an optional amount. Parcel data is
 * positional, so writeToParcel and CREATOR.createFromParcel must handle the fields in the same
 * order.
 */
package com.normevio.data.model.remote.supplierDashboard

import android.os.Parcel
import android.os.Parcelable

class SupplierDashboardPayoutRemoteData(
    val date: String,
    val status: String,
    val amount: Int?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(date)
        writeString(status)
        // Presence flag followed by the value
        if (amount != null) {
            writeInt(1)
            writeInt(amount)
        } else {
            writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SupplierDashboardPayoutRemoteData> {
            // Reads the date, the status and then the flag. A nonzero flag means the next int is
            // the amount, so the sequence 1, 500 gives 500 and a single 0 gives null.
            override fun createFromParcel(source: Parcel): SupplierDashboardPayoutRemoteData = with(source) {
                SupplierDashboardPayoutRemoteData(
                    readString()!!,
                    readString()!!,
                    if (readInt() != 0) readInt() else null,
                )
            }

            override fun newArray(size: Int): Array<SupplierDashboardPayoutRemoteData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
