/*
 * Groups the parcelable screen state and launch arguments for the main screen: State holds the
 * selected menu entry and action, and Args holds an optional message and a required action. Both
 * write enums as their names and rebuild them with valueOf, so a stored name must still match an
 * entry when read back, or valueOf throws.
 */
package com.normevio.ui.main.model

import android.os.Parcel
import android.os.Parcelable

import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState

class StateArgs {
    data class State(val currentItem: MenuItem.Type?, val action: MainAction?) : BaseState {

        override fun describeContents(): Int {
            return 0
        }

        // Each nullable value is preceded by a presence flag (1 = present, 0 = null).
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (currentItem != null) {
                parcel.writeInt(1)
                parcel.writeString(currentItem.name)
            } else {
                parcel.writeInt(0)
            }
            if (action != null) {
                parcel.writeInt(1)
                parcel.writeString(action.name)
            } else {
                parcel.writeInt(0)
            }
        }

        companion object CREATOR : Parcelable.Creator<State> {

            /**
             * Reads fields in the order writeToParcel wrote them: a flag, then a name only when
             * the flag is non-zero. For example, a null item with a set action reads 0, then 1 and
             * the action name.
             */
            override fun createFromParcel(source: Parcel): State =
                State(
                    currentItem = if (source.readInt() != 0) MenuItem.Type.valueOf(source.readString()!!) else null,
                    action = if (source.readInt() != 0) MainAction.valueOf(source.readString()!!) else null
                )

            override fun newArray(size: Int): Array<State?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Args(
        val message: String?,
        val action: MainAction
    ) : BaseArgs {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // writeString accepts a null message, so no presence flag is needed, while the action
            // is never null.
            parcel.writeString(message)
            parcel.writeString(action.name)
        }

        companion object CREATOR : Parcelable.Creator<Args> {

            /**
             * Reads the message first and then the action, matching the write order.
             */
            override fun createFromParcel(source: Parcel): Args =
                Args(
                    message = source.readString(), action = MainAction.valueOf(source.readString()!!)
                )

            override fun newArray(size: Int): Array<Args?> {
                return arrayOfNulls(size)
            }
        }
    }
}
