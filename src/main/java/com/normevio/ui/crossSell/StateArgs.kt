/*
 * Holds the cross-sell screen's input and saved state as Parcelables. Args carries the user name
 * given to onSubscribe. State pairs an optional Args with the list that getState saves and
 * onRestoreState reads back. State writes a 0/1 flag for Args, then Args, then the item count,
 * then each item. Its Parcel constructor reads them in the same order, so the two must change
 * together.
 */
package com.normevio.ui.crossSell

import android.os.Parcel
import android.os.Parcelable
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState

class StateArgs {
    data class Args(val userName: String) : Parcelable, BaseArgs {
        constructor(parcel: Parcel) : this(parcel.readString()!!)

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(userName)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Args> {
            override fun createFromParcel(parcel: Parcel): Args {
                return Args(parcel)
            }

            override fun newArray(size: Int): Array<Args?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class State(var args: Args?, var list: ArrayList<ProposedServiceUi>) : Parcelable, BaseState {

        /**
         * Example: args set and two items gives 1, userName, 2, item, item; reading takes the
         * flag, builds Args, then reads the count 2 and two items.
         */
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) Args.CREATOR.createFromParcel(parcel) else null,
            parcel.readInt().let { itemCount ->
                ArrayList<ProposedServiceUi>(itemCount).apply {
                    var count = itemCount
                    while (count != 0) {
                        add(ProposedServiceUi.CREATOR.createFromParcel(parcel))
                        count -= 1
                    }
                }
            })

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (args != null) {
                parcel.writeInt(1)
                args?.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
            // The count comes before the items so the reader can size the list and knows when to
            // stop.
            parcel.writeInt(list.size)
            list.forEach {
                it.writeToParcel(parcel, 0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<State> {
            override fun createFromParcel(parcel: Parcel): State {
                return State(parcel)
            }

            override fun newArray(size: Int): Array<State?> {
                return arrayOfNulls(size)
            }
        }
    }


}
