/*
 * Parcelable state that holds an optional list of strings for saving.
 */
package com.normevio.ui.launchScreen

import com.normevio.views.base2.BaseState
import kotlinx.android.parcel.Parcelize

class StateArgs {
    @Parcelize
    data class State(
        var list: List<String>?
    ) : BaseState

}
