/*
 * Parcelable state and arguments for a guest placeholder screen. State wraps optional Args,
 * writing a 1 or 0 presence flag before the Args data. Its creator reads the flag and hands off to
 * the Args creator, so the write order and read order must match. Args stores only the Screen
 * enum's name and restores it with valueOf.
 */
package com.normevio.ui.account.guest

import android.os.Parcel
import android.os.Parcelable
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState

class StateArgs {
    data class State(var args: Args?) : BaseState {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            val args = this.args
            if (args != null) {
                // The 1 flag tells createFromParcel that Args data follows.
                out.writeInt(1)
                args.writeToParcel(out, 0)
            } else {
                out.writeInt(0)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<State> = object : Parcelable.Creator<State> {
                override fun createFromParcel(parcel: Parcel): State {
                    val args = if (parcel.readInt() != 0) {
                        Args.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    }
                    return State(args)
                }

                override fun newArray(size: Int): Array<State?> = arrayOfNulls(size)
            }
        }
    }

    data class Args(
        val screen: GuestPlaceHolderFragment.Screen
    ) : BaseArgs {
        override fun writeToParcel(out: Parcel, flags: Int) {
            // Because only the name is stored, renaming a Screen constant breaks restoring parcels
            // written under the old name.
            out.writeString(screen.name)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Args> = object : Parcelable.Creator<Args> {
                override fun createFromParcel(source: Parcel): Args {
                    // valueOf throws for an unknown name, and !! throws if a null string was read.
                    return Args(GuestPlaceHolderFragment.Screen.valueOf(source.readString()!!))
                }

                override fun newArray(size: Int): Array<Args?> = arrayOfNulls(size)
            }
        }
    }
}
