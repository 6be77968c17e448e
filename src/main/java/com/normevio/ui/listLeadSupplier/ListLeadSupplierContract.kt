/*
 * Declares the view and presenter pair for the lead supplier list screen. The presenter loads
 * suppliers and handles clicks and selection by list position. The view renders the list, the
 * selected count, warnings and errors, and starts navigation.
 */
package com.normevio.ui.listLeadSupplier

import com.normevio.models.UserAddress
import com.normevio.models.wizard.Wizard
import com.normevio.ui.listLeadSupplier.shared.LeadSupplierUi
import com.normevio.views.base2.BaseStatefulPresenter
import com.normevio.views.base2.BaseView

interface ListLeadSupplierContract {

    interface View : BaseView {
        fun showHeader()

        fun showSelectionLimitWarning()

        fun showSuppliers(suppliers: List<LeadSupplierUi>)

        fun showSupplierPosition(position: Int)

        fun showSelectedCount(count: Int)

        fun showErrorAt(position: Int)

        fun showSupplierSelected(csn: String, position: Int)

        fun showEmptyState()

        fun navigateToSupplierDetails(supplierSelectedList: ArrayList<LeadSupplierUi>, supplierCsn: ArrayList<String>, userAddress: UserAddress?, secondStepDescription: String, wizard: Wizard?, leadId: String, initQuoteRequestId: String, authorWillBePrefilled: Boolean)

        /**
         * Unlike the details navigation, this one takes a non-null wizard and nullable csn lists.
         */
        fun navigateToSupplierList(wizard: Wizard, leadId: String, csnExcludedList: ArrayList<String>?, supplierCsnList: ArrayList<String>?, secondStep: String?, initQuoteRequestId: String, userAddress: UserAddress?, wizardFlow: Boolean)
    }

    interface Presenter : BaseStatefulPresenter<View> {
        fun loadLeadSuppliers()

        /**
         * Only a position is passed, so the presenter must map it back to a supplier itself.
         */
        fun onSupplierClicked(position: Int)

        /**
         * Takes both the csn and the position, matching showSupplierSelected on the view.
         */
        fun selectSupplier(supplierCsn: String, position: Int)
    }
}
