/*
 * Groups the phone-number screen's launch arguments and its saved state. State nests the
 * hand-parceled PhoneNumber and ValidationCode, while @Parcelize generates parceling for both
 * classes here.
 */
package com.normevio.ui.phoneNumber.model

import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import kotlinx.android.parcel.Parcelize

object StateArgs {

    @Parcelize
    data class Args(
        val isCustomer: Boolean,
        val recipientName: String?,
        val backEnabled: Boolean,
        val ignoreEnabled: Boolean,
        val origin: String
    ): BaseArgs

    @Parcelize
    data class State(
        val args: Args?,
        val phoneNumberState: PhoneNumber,
        val codeState: ValidationCode,
        val messageError: String?
    ): BaseState
}
