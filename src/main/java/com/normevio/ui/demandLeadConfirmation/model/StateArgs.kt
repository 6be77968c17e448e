/*
 * Holds parcelable screen data: State wraps a mutable, nullable Args, which carries a nullable
 * plural job name and a guest-authentication-after-publishing flag.
 */
package com.normevio.ui.demandLeadConfirmation.model

import android.os.Parcelable
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import kotlinx.android.parcel.Parcelize

class StateArgs {

    @Parcelize
    data class State(var args: Args?) : BaseState, Parcelable

    @Parcelize
    data class Args(val jobPluralName: String?, val isGuestAuthenticatedAfterPublishing: Boolean) : BaseArgs, Parcelable
}
