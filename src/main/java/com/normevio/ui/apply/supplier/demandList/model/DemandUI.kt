/*
 * Wraps a Demand with a lead flag so it can travel in a Parcel. The flag is written as an int and
 * the demand as a Serializable, and createFromParcel reads them back in that same order.
 */
package com.normevio.ui.apply.supplier.demandList.model

import android.os.Parcel
import android.os.Parcelable
import com.normevio.models.Demand

data class DemandUI(
    val isLead: Boolean,
    val demand: Demand
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isLead) 1 else 0)
        parcel.writeSerializable(demand)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DemandUI> {
        override fun createFromParcel(parcel: Parcel): DemandUI {
            return DemandUI(
                parcel.readInt() != 0,
                parcel.readSerializable() as Demand
            )
        }

        override fun newArray(size: Int): Array<DemandUI?> {
            return arrayOfNulls(size)
        }
    }
}
