/*
 * Groups two parcelable holders: Args carries a list of paths with a position, and State keeps a
 * nullable Args.
 */
package com.normevio.ui.pictureZoom

import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState

import kotlinx.android.parcel.Parcelize

class StateArgs {

    @Parcelize
    internal data class Args(val paths: ArrayList<String>, val position: Int) : BaseArgs

    @Parcelize
    internal data class State(var args: Args?) : BaseState
}
