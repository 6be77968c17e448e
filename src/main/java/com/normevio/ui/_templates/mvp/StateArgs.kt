package com.normevio.ui._templates.mvp

import android.os.Parcelable
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import kotlinx.android.parcel.Parcelize

/**
 * Args start the screen; State is saved and restored across recreation.
 */
class StateArgs {
    @Parcelize
    data class Args(val packageId: String?) : BaseArgs, Parcelable

    @Parcelize
    data class State(var list: List<TodoUi>?, var args: Args?) : BaseState, Parcelable
}
