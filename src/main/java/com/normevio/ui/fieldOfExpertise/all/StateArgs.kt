/*
 * Packs the presenter's item list and next-button flag into a Parcelable so the screen state
 * survives being saved. writeToParcel writes the item count, each item, then the flag as an int;
 * CREATOR reads them back in exactly that order.
 */
package com.normevio.ui.fieldOfExpertise.all

import android.os.Parcel
import android.os.Parcelable
import com.normevio.modelsView.SelectableItem
import com.normevio.views.base2.BaseState

class StateArgs {
    class State(var list: ArrayList<SelectableItem>,
                val hasItemEnabled: Boolean) : BaseState {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<State> = object : Parcelable.Creator<State> {
                override fun createFromParcel(parcel: Parcel): State {
                    val list = arrayListOf<SelectableItem>()
                    // The count written first sizes the loop; zero yields an empty list.
                    parcel.readInt().also { count ->
                        for (n in 0 until count) {
                            list.add(SelectableItem.CREATOR.createFromParcel(parcel))
                        }
                    }

                    // Read only after every item, matching the write order; any nonzero int counts
                    // as true.
                    return State(list, parcel.readInt() != 0)
                }

                override fun newArray(size: Int): Array<State?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents() = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is State) return false

            if (list != other.list) return false
            if (hasItemEnabled != other.hasItemEnabled) return false

            return true
        }

        override fun hashCode(): Int {
            var result = list.hashCode()
            // Combines the list hash with the flag as 1 or 0, so states with equal lists differ
            // only by that bit.
            result = 31 * result + if (hasItemEnabled) 1 else 0
            return result
        }

        override fun toString(): String {
            return "State(list=$list, hasItemEnabled=$hasItemEnabled)"
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(list.size)
            // Each item uses its own writer, so SelectableItem.CREATOR must read exactly what it
            // writes or the flag read afterwards lands on the wrong bytes.
            list.forEach { it.writeToParcel(parcel, 0) }

            parcel.writeInt(if (hasItemEnabled) 1 else 0)
        }
    }
}
