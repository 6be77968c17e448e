/*
 * Holds the screen's launch arguments and saved state as Parcelables, so they can travel in an
 * Intent and in a saved-instance Bundle. StateArgs only groups the two classes; neither of them
 * extends it. State writes isFirstScreen as an int, then an int presence flag, then the Args
 * fields if args is present. createFromParcel reads these back in the same order, so the two
 * methods must always change together.
 */
package com.normevio.ui.paymentConfirmation

import android.os.Parcel
import android.os.Parcelable
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState

sealed class StateArgs {
    data class State(val isFirstScreen: Boolean, val args: Args?) : BaseState,
        Parcelable {

        /**
         * Named CREATOR because the Parcelable contract looks the creator up by that name.
         */
        companion object CREATOR : Parcelable.Creator<State> {
            override fun createFromParcel(parcel: Parcel): State {
                // The presence flag tells the reader whether strings follow: 0 gives null args,
                // and any other value reads the four Args strings inline.
                return State(
                    parcel.readInt() != 0,
                    if (parcel.readInt() != 0) Args.createFromParcel(parcel) else null
                )
            }

            override fun newArray(size: Int): Array<State?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (isFirstScreen) 1 else 0)
            if (args != null) {
                parcel.writeInt(1)
                // Args is written inline rather than through writeParcelable, matching the inline
                // read in createFromParcel.
                args.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
        }
    }

    class Args(
        val username: String,
        val email: String,
        val roomId: String,
        val redirectUri: String
    ) : BaseArgs, Parcelable {
        companion object CREATOR : Parcelable.Creator<Args> {
            override fun createFromParcel(parcel: Parcel): Args {
                // Reads the four strings in the order writeToParcel writes them; a null string
                // makes !! throw a NullPointerException.
                return Args(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Args?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(username)
            parcel.writeString(email)
            parcel.writeString(roomId)
            parcel.writeString(redirectUri)
        }

        /**
         * Value equality over all four fields, written by hand because Args is not a data class.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Args) return false

            if (username != other.username) return false
            if (email != other.email) return false
            if (roomId != other.roomId) return false
            if (redirectUri != other.redirectUri) return false

            return true
        }

        override fun hashCode(): Int {
            // Combines the same four fields that equals compares, using the usual multiplier of
            // 31, so equal Args produce equal hashes.
            var result = username.hashCode()
            result = 31 * result + email.hashCode()
            result = 31 * result + roomId.hashCode()
            result = 31 * result + redirectUri.hashCode()
            return result
        }

        override fun toString(): String {
            return "Args(username=$username, email=$email, roomId=$roomId, redirectUri=$redirectUri)"
        }
    }
}
