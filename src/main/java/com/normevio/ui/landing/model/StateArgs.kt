/*
 * Nests two parcelable holders: arguments carrying an optional deeplink string, and a state that
 * optionally wraps those arguments.
 */
package com.normevio.ui.landing.model

import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import kotlinx.android.parcel.Parcelize

class StateArgs {
    @Parcelize
    data class State(
        var args: Args?
    ) : BaseState

    @Parcelize
    data class Args(
        var deeplink: String?
    ) : BaseArgs
}
