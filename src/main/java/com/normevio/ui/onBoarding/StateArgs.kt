/*
 * Groups the parcelable launch arguments and saved screen state for OnBoardingPresenter. State
 * carries the args alongside the slide list, so one restore rebuilds both.
 */
package com.normevio.ui.onBoarding

import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import kotlinx.android.parcel.Parcelize

class StateArgs {

    @Parcelize
    data class State(
            var list: List<OnBoardingUi>?,
            var args: Args?
    ) : BaseState

    @Parcelize
    data class Args(
            val slides: List<OnBoardingUi>,
            val nextActionText: String,
            val finalActionText: String
    ) : BaseArgs
}
