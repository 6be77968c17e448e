/*
 * Declares the view and presenter pair for the select-more-suppliers screen. The View receives
 * only display and navigation commands. The Presenter adds the two button handlers to the shared
 * stateful presenter lifecycle of attach, subscribe, restore, state and unsubscribe.
 */
package com.normevio.ui.listLeadSupplier.selectMoreLeadSuppliers

import com.normevio.models.UserAddress
import com.normevio.models.wizard.Wizard
import com.normevio.ui.listLeadSupplier.shared.LeadSupplierUi
import com.normevio.views.base2.BaseStatefulPresenter
import com.normevio.views.base2.BaseView

interface SelectMoreLeadSuppliersContract {

    interface View : BaseView {
        fun showTitle(title: String)
        fun setDescription(description: String)
        fun showPrimaryButtonText(text: String)
        fun showSecondaryButtonText(text: String)
        fun showSelectedSuppliers(suppliers: List<LeadSupplierUi>)
        /**
         * Supplier lists are passed as ids, and ArrayList is the declared type for both.
         */
        fun navigateToWizard(
            wizard: Wizard,
            wizardSessionId: String,
            selectedSuppliers: ArrayList<String>?,
            notSelectedSupplierIds: ArrayList<String>,
            drawId: String,
            userAddress: UserAddress?,
            origin: String,
            isGuest: Boolean
        )
        fun goBack()
    }

    interface Presenter : BaseStatefulPresenter<View> {
        fun onSecondaryButtonClicked()
        fun onPrimaryButtonClicked()
    }
}
