/*
 * Groups two parcelable value types used as screen arguments and state: Args holds an optional
 * origin string, and State wraps an optional Args. StateArgs itself has no members and only serves
 * as a namespace for them. Both compare by value and read their fields from a Parcel in the order
 * they write them.
 */
package com.normevio.ui.conversation.supplier.models

import android.os.Parcel
import android.os.Parcelable
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState

class StateArgs() {
    class Args(
        val origin: String?
    ) : BaseArgs, Parcelable {
        override fun equals(other: Any?): Boolean = this === other || other is Args
                && origin == other.origin

        override fun hashCode(): Int = origin?.hashCode() ?: 0

        override fun toString(): String = "Args(origin=$origin)"

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(origin)
        }

        constructor(parcel: Parcel) : this(
            origin = parcel.readString()
        )

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Args> {
                override fun createFromParcel(parcel: Parcel): Args = Args(parcel)

                override fun newArray(size: Int): Array<Args?> = arrayOfNulls(size)
            }
        }
    }

    class State(
        val args: Args?
    ) : BaseState, Parcelable {
        override fun equals(other: Any?): Boolean = this === other || other is State
                && args == other.args

        override fun hashCode(): Int = args?.hashCode() ?: 0

        override fun toString(): String = "State(args=$args)"

        override fun describeContents(): Int = 0

        /**
         * A 1 followed by the origin string is written when args is present, or a single 0 when it
         * is absent. For example, State(Args("x")) becomes 1, "x" and State(null) becomes 0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (args != null) {
                dest.writeInt(1)
                args.writeToParcel(dest, 0)
            } else {
                dest.writeInt(0)
            }
        }

        constructor(parcel: Parcel) : this(
            args = when (parcel.readInt()) {
                // Only the marker 0 gives null. Any other value reads an Args from the string that
                // follows.
                0 -> null
                else -> Args(parcel)
            }
        )

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<State> {
                override fun createFromParcel(parcel: Parcel): State = State(parcel)

                override fun newArray(size: Int): Array<State?> = arrayOfNulls(size)
            }
        }
    }
}
