/*
 * Carries the request-service screen's arguments (user, tracking key, guest flag) and its saved
 * state (a supplier category list plus those arguments) as Parcelables. Each class has a
 * hand-written writeToParcel and a CREATOR that reads the same fields back in the same order.
 * State embeds Args by calling Args.writeToParcel and Args.CREATOR.createFromParcel directly, so
 * the two layouts must change together. Nullable state fields are preceded by an int marker, 1 for
 * present and 0 for null.
 */
package com.normevio.ui.requestService

import android.os.Parcel
import android.os.Parcelable
import com.normevio.models.SupplierCategory
import com.normevio.models.User
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState

class StateArgs {
    data class Args(
        val user: User?,
        val originTrackingKey: String,
        val isGuest: Boolean
    ) : BaseArgs {
        override fun describeContents() = 0

        /**
         * The write order (user, key, flag) must match createFromParcel exactly, because fields
         * carry no names. The flags argument is ignored.
         */
        override fun writeToParcel(parcel: Parcel, p1: Int) {
            parcel.writeSerializable(user)
            parcel.writeString(originTrackingKey)
            // The boolean is stored as 1 or 0, and the reader treats any nonzero int as true.
            parcel.writeInt(if (isGuest) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<Args> {
            override fun createFromParcel(parcel: Parcel): Args {
                return Args(
                    user = parcel.readSerializable() as User?,
                    originTrackingKey = parcel.readString()!!,
                    isGuest = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Args?> = arrayOfNulls(size)
        }
    }

    data class State(
        var list: List<SupplierCategory>?,
        var args: Args?
    ) : BaseState {
        override fun describeContents() = 0

        /**
         * The layout is: a list marker, then the size and each element; then an args marker,
         * followed inline by Args' own fields. For example, two categories with null args give 1,
         * 2, cat, cat, 0.
         */
        override fun writeToParcel(parcel: Parcel, p1: Int) {
            // The local copy of the mutable property lets the null check smart-cast it.
            val list = list
            if (list != null) {
                parcel.writeInt(1)
                parcel.writeInt(list.size)
                list.forEach {
                    parcel.writeSerializable(it)
                }
            } else {
                parcel.writeInt(0)
            }

            val args = args
            if (args != null) {
                parcel.writeInt(1)
                // Args fields are written without a length prefix, so the reader must consume
                // exactly the fields Args writes.
                args.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
        }

        companion object CREATOR : Parcelable.Creator<State> {
            override fun createFromParcel(parcel: Parcel): State {
                val list = if (parcel.readInt() != 0) {
                    (0 until parcel.readInt()).map {
                        parcel.readSerializable() as SupplierCategory
                    }
                } else {
                    null
                }

                val args = if (parcel.readInt() != 0) {
                    Args.CREATOR.createFromParcel(parcel)
                } else {
                    null
                }

                return State(
                    list = list,
                    args = args
                )
            }

            override fun newArray(size: Int): Array<State?> = arrayOfNulls(size)
        }
    }
}
