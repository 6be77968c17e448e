/*
 * Defines the booking screen contract between a view and a stateful presenter. The view can show
 * progress, an empty state, a payment quote with an insurance flag, payment details, a card form,
 * error messages and a toast for a hidden card number. The presenter submits or cancels the
 * booking, takes the selected card with a save flag, handles activity results, applies promo codes
 * and refreshes the quote.
 */
package com.normevio.ui.booking

import android.content.Intent

import com.normevio.ui.booking.model.CreditCardUI
import com.normevio.ui.booking.model.PaymentQuoteUI
import com.normevio.views.base2.BaseStatefulPresenter
import com.normevio.views.base2.BaseView

interface BookingContract {
    interface View : BaseView {
        fun showProgress()
        fun hideProgress()
        fun showEmptyState()
        fun showPaymentDetails(referral: String, email: String, demandId: String?, propositionId: String)
        fun navigateBack()
        fun showCardForm()
        fun showErrorMessage(errorCode: Int, message: String?)
        fun showToast(hiddenCardNumber: String?)
        fun showQuote(quote: PaymentQuoteUI, hasInsurance: Boolean)
    }

    interface Presenter : BaseStatefulPresenter<View> {
        fun submitBooking()
        fun cancelBooking()
        fun onPaymentCardSelected(saveCard: Boolean, card: CreditCardUI)
        fun handleActivityResult(requestCode: Int, data: Intent?)
        fun applyPromoCode(promoCode: String?)
        fun refreshQuote()
    }
}
