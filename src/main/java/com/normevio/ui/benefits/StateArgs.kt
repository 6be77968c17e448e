/*
 * Parcelable launch arguments for a screen, plus a saved state that wraps them so they survive
 * recreation.
 */
package com.normevio.ui.benefits

import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import kotlinx.android.parcel.Parcelize

class StateArgs {

    @Parcelize
    data class Args(
        val origin: String,
        val isCustomerBenefits: Boolean,
        val isInsuredPackage: Boolean
    ) : BaseArgs

    @Parcelize
    data class State(var args: Args?) : BaseState
}
