/*
 * Defines both sides of the benefits screen. The Presenter receives three click events plus
 * stateful lifecycle calls, and the View offers the rendering and navigation actions the presenter
 * drives.
 */
package com.normevio.ui.benefits

import com.normevio.views.base2.BaseStatefulPresenter
import com.normevio.views.base2.BaseView

interface BenefitsContract {

    interface Presenter : BaseStatefulPresenter<BenefitsContract.View> {
        fun onPayInfoClicked()

        fun onInsuranceLinkClicked()

        fun onConfirmClicked()
    }

    interface View : BaseView {

        fun showSupplierBenefits(isInsuredPackage: Boolean)

        fun showCustomerBenefits(isInsuredPackage: Boolean)

        fun goBack()

        fun openAssurancePage()

        fun showInsuranceInfoDialog()

    }
}
