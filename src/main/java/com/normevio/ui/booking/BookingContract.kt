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
        fun showPaymentDetails(vendorLogo: String, vendorName: String, vendorBankId: String, vendorBankDescription: String)
        fun navigateBack()
        fun showCardForm()
        /**
         * vendorBankId is an Int here but a String in showPaymentDetails.
         */
        fun showErrorMessage(vendorBankId: Int, vendorBankDescription: String)
        fun showToast(description: String)
        fun showQuote(paymentQuoteUI: PaymentQuoteUI?, shouldSaveCard: Boolean)
    }

    interface Presenter : BaseStatefulPresenter<View> {
        fun submitBooking()
        fun cancelBooking()
        fun onPaymentCardSelected(isNewCard: Boolean, creditCardUI: CreditCardUI?)
        /**
         * No resultCode is passed, so callers are told apart only by requestCode and the data
         * Intent.
         */
        fun handleActivityResult(requestCode: Int, data: Intent?)
        fun applyPromoCode(promoCode: String)
        fun refreshQuote()
    }
}
