/*
 * Groups the parcelable screen state, holding the card and the args, with the launch args carrying
 * the analytics origin.
 */
package com.normevio.ui.creditCard

import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import kotlinx.android.parcel.Parcelize

class StateArgs {
    @Parcelize
    data class State(
        var creditCard: CreditCardUI?,
        var args: Args?
    ) : BaseState

    @Parcelize
    data class Args(
        val origin:String
    ) : BaseArgs
}
