/*
 * Defines the contract between the supplier dashboard view and its presenter. The view takes
 * loading and refreshing flags, tags, a payout summary and list, bank details and the chosen
 * period. The presenter extends the stateful presenter base and adds only period selection by
 * number of months.
 */
package com.normevio.ui.supplierDashboard

import com.normevio.ui.supplierDashboard.model.SupplierDashboardPayoutUi
import com.normevio.views.base2.BaseStatefulPresenter
import com.normevio.views.base2.BaseView

interface SupplierDashboardContract {

    interface View : BaseView {
        fun setLoading(loading: Boolean)
        fun setRefreshing(refreshing: Boolean)
        fun hideContent()
        fun showTags(tags: List<String>)
        fun showPayoutSummary(nextAmount: Int, currency: String, totalRevenue: Int)
        fun showPayouts(payouts: List<SupplierDashboardPayoutUi>)
        fun showBankDetails(
            accountName: String,
            bankName: String,
            accountNumber: String,
            sortCode: String
        )
        fun setSelectedPeriod(numberOfMonths: Int)
    }

    interface Presenter : BaseStatefulPresenter<View> {
        /**
         * @param numberOfMonths number of months from current month that we fetch Supplier Payouts
         */
        fun selectPeriod(numberOfMonths: Int)
    }
}
