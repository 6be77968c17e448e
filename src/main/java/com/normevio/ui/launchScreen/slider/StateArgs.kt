/*
 * Groups the launcher slider screen's Parcelize arguments with its mutable, nullable state, which
 * holds the slider content and those arguments.
 */
package com.normevio.ui.launchScreen.slider

import android.os.Parcelable
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import kotlinx.android.parcel.Parcelize

sealed class StateArgs {

    @Parcelize
    data class Args(val mode: LauncherSliderActivity.LauncherSliderMode) : BaseArgs, Parcelable

    @Parcelize
    data class State(var slider: LauncherSliderUi?, var args: Args?) : BaseState, Parcelable
}
