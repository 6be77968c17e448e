/*
 * Parcelable holders for the tips screen: Args carries the launch values, and State wraps them so
 * they survive recreation.
 */
package com.normevio.ui.wizard.tips

import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import kotlinx.android.parcel.Parcelize

class StateArgs {

    @Parcelize
    data class Args(
        val tipId: String?,
        val titleScreen: String,
        val origin: String
    ): BaseArgs

    @Parcelize
    data class State(var args: Args?): BaseState
}
