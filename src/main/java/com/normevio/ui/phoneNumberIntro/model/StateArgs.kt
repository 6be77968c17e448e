/*
 * Parcelable launch args and saved state for the intro screen. State holds a nullable Args, so a
 * screen started without args can still save.
 */
package com.normevio.ui.phoneNumberIntro.model

import android.os.Parcelable
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import kotlinx.android.parcel.Parcelize

sealed class StateArgs {
    @Parcelize
    data class Args(
        val origin: String
    ) : BaseArgs, Parcelable

    @Parcelize
    data class State(
        val args: Args?
    ) : BaseState, Parcelable
}
