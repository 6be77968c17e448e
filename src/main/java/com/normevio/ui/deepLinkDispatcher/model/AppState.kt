/*
 * Pairs the account session state with the switch mode and parcels both as enum constant names,
 * session first and mode second, which createFromParcel reads in the same order.
 */
package com.normevio.ui.deepLinkDispatcher.model

import android.os.Parcel
import android.os.Parcelable
import com.normevio.domain.model.switchMode.SwitchMode
import com.normevio.domain.model.user.AccountSessionState

data class AppState(
    val sessionState: AccountSessionState,
    val switchMode: SwitchMode
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<AppState> {
        override fun createFromParcel(parcel: Parcel): AppState {
            // Each name is resolved with valueOf, so a constant renamed or removed between writing
            // and reading makes unparcelling throw rather than return null.
            return AppState(
                sessionState = AccountSessionState.valueOf(parcel.readString()!!),
                switchMode = SwitchMode.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<AppState?> = arrayOfNulls(size)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sessionState.name)
        dest.writeString(switchMode.name)
    }

    override fun describeContents(): Int = 0
}
