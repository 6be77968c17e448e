/*
 * Decides what the benefits screen shows from its args and reacts to its taps. Args arrive through
 * onSubscribe or, after recreation, onRestoreState; both store them and call renderBenefits.
 * getState wraps the same args for saving. View calls go through a nullable view set by onAttach
 * and cleared by onUnSubscribe, so calls made while detached are dropped.
 */
package com.normevio.ui.benefits

import com.normevio.module.analytics.AnalyticsManager
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState

class BenefitsPresenter (
        private val analyticsManager: AnalyticsManager
): BenefitsContract.Presenter {
    override fun onPayInfoClicked() {
        view?.showInsuranceInfoDialog()
    }

    override fun onInsuranceLinkClicked() {
        view?.openAssurancePage()
    }

    override fun onConfirmClicked() {
        // With no args nothing happens; otherwise the args' origin is sent to analytics before the
        // view closes.
        args?.apply {
            analyticsManager.trackHasReadBenefitsEvent(origin)
            view?.goBack()
        }
    }


    private var view: BenefitsContract.View? = null
    private var args :StateArgs.Args? = null

    override fun onAttach(view: BenefitsContract.View) {
        this.view = view
    }

    override fun getState(): BaseState =
            StateArgs.State(args)

    override fun onRestoreState(value: BaseState?) {
        // Any other state type is ignored, leaving args unchanged and nothing rendered.
        if (value is StateArgs.State) {
            this.args = value.args
            renderBenefits()
        }
    }

    override fun onSubscribe(value: BaseArgs?) {
        if (value is StateArgs.Args) {
            this.args = value
            renderBenefits()
        }
    }

    /**
     * isCustomerBenefits chooses the variant, and isInsuredPackage is passed through unchanged.
     */
    private fun renderBenefits() {
        args?.apply {
            if (isCustomerBenefits){
                view?.showCustomerBenefits(isInsuredPackage)
            } else {
                view?.showSupplierBenefits(isInsuredPackage)
            }
        }
    }


    override fun onUnSubscribe() {
        view = null
    }

}
