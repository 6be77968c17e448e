/*
 * Parcelable screen state and launch arguments: State holds mutable URLs, a checkbox flag and the
 * Args it started from, while Args stay immutable.
 */
package com.normevio.ui.identityCheck.intro.model

import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState

import kotlinx.android.parcel.Parcelize

class StateArgs {

    @Parcelize
    data class State(
        var args: Args?,
        var identificationUrl: String?,
        var redirectUrl: String?,
        var isCheckBoxEnabled: Boolean
    ) : BaseState

    @Parcelize
    data class Args(
        val isMandatory: Boolean,
        val baseRedirectionUrl: String
    ) : BaseArgs
}
