/*
 * Groups the parcelable launch arguments of the private-demand intro screen and the saved state
 * that wraps them, with Parcelize generating their parcel code.
 */
package com.normevio.ui.apply.customer.privateDemandIntro

import com.normevio.models.User
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState

import kotlinx.android.parcel.Parcelize

object StateArgs {
    @Parcelize
    data class Args(
        val packageId: String,
        val user: User,
        val origin: String,
        val isGuest: Boolean
    ) : BaseArgs

    @Parcelize
    data class State(var args: Args?) : BaseState
}
