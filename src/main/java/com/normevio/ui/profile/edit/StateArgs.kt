/*
 * Wraps an optional ProfileEditUi in a Parcelable state so it can be saved and rebuilt.
 * writeToParcel and CREATOR share one layout: an int presence flag, then the profile's own parcel
 * data only when that flag is nonzero.
 */
package com.normevio.ui.profile.edit

import android.os.Parcel
import android.os.Parcelable
import com.normevio.views.base2.BaseState

class StateArgs {
    class State(var profile: ProfileEditUi?) : BaseState {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Equality and hash depend only on profile, so two states holding equal profiles count as
         * the same state.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is State) return false

            return profile == other.profile
        }

        override fun hashCode(): Int {
            return profile?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "State(profile=$profile)"
        }

        /**
         * Must stay in step with createFromParcel: a null profile writes just the int 0, otherwise
         * 1 followed by the profile's fields.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            profile?.let {
                parcel.writeInt(1)
                it.writeToParcel(parcel, 0)
            } ?: run { parcel.writeInt(0) }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<State> = object : Parcelable.Creator<State> {
                override fun createFromParcel(parcel: Parcel): State {
                    return State(if (
                        parcel.readInt() != 0) ProfileEditUi.CREATOR.createFromParcel(parcel) else null)
                }

                override fun newArray(size: Int): kotlin.Array<State?> {
                    return arrayOfNulls(size)
                }

            }
        }
    }
}
