/*
 * Holds whether the unavailability banner applies and its day count, parcelled as two ints: the
 * flag as 1 or 0, then daysCount. Reading follows the same order, and any nonzero first int gives
 * isUnavailable true.
 */
package com.normevio.ui.apply.supplier.demandList.model

import android.os.Parcel
import android.os.Parcelable

data class UnavailabilityBannerUI(
    val isUnavailable: Boolean,
    val daysCount: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isUnavailable) 1 else 0)
        parcel.writeInt(daysCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UnavailabilityBannerUI> {
        override fun createFromParcel(parcel: Parcel): UnavailabilityBannerUI {
            return UnavailabilityBannerUI(
                parcel.readInt() != 0,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<UnavailabilityBannerUI?> {
            return arrayOfNulls(size)
        }
    }
}
