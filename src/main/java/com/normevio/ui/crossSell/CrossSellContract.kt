/*
 * Pairs this screen's view and presenter. The view exposes display and navigation commands that
 * the presenter drives. The presenter, built on the stateful base presenter, receives user events:
 * a chosen address, a tapped service's friendlyId, see all and skip.
 */
package com.normevio.ui.crossSell

import com.normevio.models.UserAddress
import com.normevio.models.wizard.Wizard
import com.normevio.views.base2.BaseStatefulPresenter
import com.normevio.views.base2.BaseView

interface CrossSellContract {

    interface View : BaseView {

        fun setSubtitle(subTitle: String)

        fun openZipCode(zipCode: String)

        fun showProposedServices(proposedServices: List<ProposedServiceUi>)

        fun navigateToMain()

        fun openWizardCustomer(userAddress: UserAddress, wizard: Wizard)

        fun openLeadSupplier(userAddress: UserAddress, wizard: Wizard)

        fun openBrowseAndSearch()
    }

    interface Presenter : BaseStatefulPresenter<View> {

        fun onAddressSelected(userAddress: UserAddress)

        fun onServiceSelected(friendlyId: String)

        fun onSeeAll()

        fun onSkip()

    }

}
