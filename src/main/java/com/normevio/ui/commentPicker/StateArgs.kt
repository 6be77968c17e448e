/*
 * Parcelable holders for the launch arguments and the saved screen state; the state nests the Args
 * so both survive recreation.
 */
package com.normevio.ui.commentPicker

import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import kotlinx.android.parcel.Parcelize

class StateArgs {
    @Parcelize
    data class Args(
        val commentKey: String,
        val oldComment: String?
    ) : BaseArgs

    @Parcelize
    data class State(
        var comment: String?,
        val args: Args?
    ) : BaseState
}
