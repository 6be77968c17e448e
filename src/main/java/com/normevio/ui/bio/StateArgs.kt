/*
 * Holds the parcelable state for the bio screen, whose launch arguments carry an optional tip id.
 */
package com.normevio.ui.bio

import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import kotlinx.android.parcel.Parcelize

class StateArgs {

    @Parcelize
    data class State(var args: Args?) : BaseState

    @Parcelize
    data class Args(val tipId: String?) : BaseArgs
}
