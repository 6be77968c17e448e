/*
 * Groups a screen's launch arguments and saved state as parcelable types nested in StateArgs: Args
 * carries three boolean flags, and State carries the current BankInput, the domain Bank and the
 * Args. State writes each nullable parcelable child behind a 1/0 presence int and reads it back in
 * the same position, so the read and write sides must stay aligned field by field.
 */
package com.normevio.ui.bankAccount.model

import android.os.Parcel
import android.os.Parcelable
import com.normevio.domain.model.payment.Bank
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState

class StateArgs {

    data class Args(
            val hasLaterOption: Boolean,
            val isCloseable:Boolean,
            val loadBank: Boolean
    ) : BaseArgs {
        /**
         * Booleans are stored as ints; any non-zero value reads back as true, and the three are
         * read in declaration order.
         */
        constructor(parcel: Parcel) : this(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (hasLaterOption) 1 else 0)
            parcel.writeInt(if (isCloseable) 1 else 0)
            parcel.writeInt(if (loadBank) 1 else 0)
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

    data class State(
            var currentBank: BankInput?,
            var bank: Bank?,
            var args: Args?
    ) : BaseState {
        /**
         * Each nested parcelable is preceded by an int flag, and 0 means nothing else was written
         * for it. Bank is read via readSerializable and cast, matching writeSerializable in
         * writeToParcel.
         */
        constructor(parcel: Parcel) : this(
                if (parcel.readInt() != 0) BankInput.createFromParcel(parcel) else null,
                parcel.readSerializable() as Bank?,
                if (parcel.readInt() != 0) Args.createFromParcel(parcel) else null
        ){
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The presence flag comes first, then the BankInput's own fields inline. For example,
            // a null currentBank writes only 0, and the next value in the parcel is the Bank.
            if (currentBank != null) {
                parcel.writeInt(1)
                currentBank!!.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
            parcel.writeSerializable(bank)
            // Same flag scheme as currentBank; the constructor reads this flag last.
            if (args != null) {
                parcel.writeInt(1)
                args!!.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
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
