/*
 * Groups two parcelable data types: Args, the inputs passed in, and State, which keeps those Args
 * next to the current dates and the loaded and error flags.
 */
package com.normevio.ui.unavailability.model

import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import java.util.Date
import kotlinx.android.parcel.Parcelize

class StateArgs {

    @Parcelize
    data class Args(
        val unavailabilityEnabled: Boolean,
        val defaultBeginDate: Date?,
        val defaultEndDate: Date?,
        val origin: String
    ) : BaseArgs

    @Parcelize
    data class State(
        val args: Args?,
        val unavailabilityEnabled: Boolean,
        val beginDate: Date?,
        val endDate: Date?,
        val unavailabilityLoaded: Boolean,
        val showError: Boolean
    ) : BaseState
}
