/*
 * Holds the working-zone screen's launch arguments and saved presenter state, both written to and
 * read from a Parcel by hand. Each writeToParcel must keep the same field order as its
 * createFromParcel, because Parcel reads values back by position.
 */
package com.normevio.ui.workingZone.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.normevio.models.UserAddress
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import app.parcel.util.ParcelWriter

class StateArgs {
    /**
     * Launch argument whose origin the presenter adds to the analytics event when nonempty.
     */
    @SuppressLint("ParcelCreator")
    data class Args(val origin: String) : BaseArgs, Parcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(origin)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Args> {
            override fun createFromParcel(source: Parcel): Args {
                return Args(source.readString())
            }

            override fun newArray(size: Int): Array<Args?> = arrayOfNulls(size)
        }

    }

    @SuppressLint("ParcelCreator")
    data class State(
        val args: StateArgs.Args?,
        val defaultAddress: UserAddress?,
        val pickedAddress: UserAddress?,
        val addressCleared: Boolean,
        val defaultRadiusInMeter: Int?,
        val pickedRadiusInMeter: Int?,
        val currentErrorEnabled: Boolean
    ) : BaseState, Parcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Nullable fields are preceded by an int flag, 1 present and 0 absent, which
            // createFromParcel checks before reading the value.
            args?.run {
                dest.writeInt(1)
                this.writeToParcel(dest, 0)
            } ?: dest.writeInt(0)
            // UserAddress goes through Java serialization, and a null address is written and read
            // back as null.
            dest.writeSerializable(defaultAddress)
            dest.writeSerializable(pickedAddress)
            dest.writeInt(if (addressCleared) 1 else 0)
            // createFromParcel reads a flag and then, if it is nonzero, the radius, so
            // writeIntegerPair has to produce the flag before the value.
            defaultRadiusInMeter?.run {
                ParcelWriter.writeIntegerPair(dest, 1, this)
            } ?: dest.writeInt(0)
            pickedRadiusInMeter?.run {
                ParcelWriter.writeIntegerPair(dest, 1, this)
            } ?: dest.writeInt(0)
            dest.writeInt(if (currentErrorEnabled) 1 else 0)

        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<State> {
            override fun createFromParcel(source: Parcel): State {
                // Arguments are read in constructor order, which is the same order writeToParcel
                // uses.
                return State(
                    if (source.readInt() != 0) StateArgs.Args.CREATOR.createFromParcel(source) else null,
                    source.readSerializable() as UserAddress?,
                    source.readSerializable() as UserAddress?,
                    source.readInt() != 0,
                    if (source.readInt() != 0) source.readInt() else null,
                    if (source.readInt() != 0) source.readInt() else null,
                    source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<State?> = arrayOfNulls(size)
        }

    }
}
