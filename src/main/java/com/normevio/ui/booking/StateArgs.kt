/*
 * Groups the parcelable booking state, made of the quote, save-card flag, payment result and
 * updated card, with launch arguments giving the origin, demand, proposition and recipient.
 */
package com.normevio.ui.booking

import com.normevio.models.Demand
import com.normevio.models.PropositionDetail
import com.normevio.models.User
import com.normevio.ui.booking.model.CreditCardUI
import com.normevio.ui.booking.model.PaymentQuoteUI
import com.normevio.ui.booking.model.PaymentResultUI
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import kotlinx.android.parcel.Parcelize

class StateArgs {

    /**
     * Every field except updatedCreditCard is a var, so that card stays fixed once the state is
     * built, while the others can be changed in place.
     */
    @Parcelize
    data class State(
            var paymentQuote: PaymentQuoteUI?, var shouldSaveCard: Boolean, var paymentResult: PaymentResultUI?,
            val updatedCreditCard: CreditCardUI?, var args: Args?
    ) : BaseState

    @Parcelize
    data class Args(val origin: String, val demand: Demand?, val proposition: PropositionDetail?,
                    val recipient: User?) : BaseArgs
}
