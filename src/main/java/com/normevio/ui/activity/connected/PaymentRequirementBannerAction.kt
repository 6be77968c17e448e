/*
 * Click callback for the payment banner that calls the fragment presenter's onPaymentRequired.
 */
package com.normevio.ui.activity.connected

class PaymentRequirementBannerAction(private val fragment: ActivityFragment) : Function0<Unit> {

    override fun invoke() {
        fragment.presenter.onPaymentRequired()
    }

}
