/*
 * Holds the parcelable State that carries a user id and a FilterBuilder between screens.
 * writeToParcel and CREATOR must use the same order: the user id string first, then the serialized
 * FilterBuilder.
 */
package com.normevio.ui.apply.supplier

import android.os.Parcel
import android.os.Parcelable

import com.normevio.views.base2.BaseState

object StateArgs {

    data class State(
        var userId: String,
        var filterBuilder: FilterBuilder
    ): BaseState, Parcelable {

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<State> {
                override fun createFromParcel(parcel: Parcel): State {
                    // The non-null assertion throws if the first string read back is null.
                    return State(parcel.readString()!!, parcel.readSerializable() as FilterBuilder)
                }

                override fun newArray(size: Int): Array<State?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(userId)
            parcel.writeSerializable(filterBuilder)
        }
    }
}
