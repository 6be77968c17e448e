/*
 * Carries the lead-supplier flag and credits balance for the lead banner across a Parcel.
 * writeToParcel and createFromParcel must keep the same field order, the boolean as an int first
 * and then the float, or the values land in the wrong fields.
 */
package com.normevio.ui.apply.supplier.demandList.model

import android.os.Parcel
import android.os.Parcelable

data class LeadBannerUI(
    val isLeadSupplier: Boolean,
    val creditsBalance: Float
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isLeadSupplier) 1 else 0)
        parcel.writeFloat(creditsBalance)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LeadBannerUI> {
        override fun createFromParcel(parcel: Parcel): LeadBannerUI {
            return LeadBannerUI(
                parcel.readInt() != 0,
                parcel.readFloat()
            )
        }

        override fun newArray(size: Int): Array<LeadBannerUI?> {
            return arrayOfNulls(size)
        }
    }
}
