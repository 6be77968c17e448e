/*
 * Drives a supplier dashboard screen. It fills the period selector from a fixed month list. On
 * each period choice it fetches dashboard data through the payment repository and turns it into
 * display strings for the view. The view is set in onAttach and cleared in onUnSubscribe, which
 * also clears the subscriptions held by the disposable manager, so later callbacks find a null
 * view and do nothing. onSubscribe and onRestoreState both push the month names to the view and
 * select position 1, and the saved state carries only the dashboard field.
 */
package com.normevio.ui.supplierDashboard

import com.normevio.R
import com.normevio.domain.model.supplierDashboard.SupplierDashboardPayout
import com.normevio.extension.executeSingle
import com.normevio.repositories.PaymentRepository
import com.normevio.ui.supplierDashboard.helper.SpinnerMonthHelper
import com.normevio.ui.supplierDashboard.model.MonthUi
import com.normevio.ui.supplierDashboard.model.SupplierDashboardPayoutUi
import com.normevio.ui.supplierDashboard.model.SupplierDashboardUi
import com.normevio.utils.DisposableManager
import com.normevio.utils.UtilsPrice
import com.normevio.utils.resources.AppResources
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import com.normevio.views.base2.BaseView
import com.normevio.views.base2.Error
import kotlin.math.ceil

class SupplierDashboardPresenter(
    private val paymentRepository: PaymentRepository,
    private val disposableManager: DisposableManager,
    private val appResources: AppResources
) : SupplierDashboardContract.Presenter {

    private var view: SupplierDashboardContract.View? = null
    private var dashboard : SupplierDashboardUi? = null
    /**
     * Month number sent to the repository, taken from the months list on each selectPeriod call
     * rather than from the selector position itself.
     */
    private var selectedMonth : Int = 1
    /**
     * Built once at construction, and its order defines the mapping from 1-based selector
     * positions to month numbers.
     */
    private val months: List<MonthUi> = SpinnerMonthHelper(appResources).getMonths()

    override fun onAttach(view: SupplierDashboardContract.View) {
        this.view = view as SupplierDashboardContract.View
    }

    override fun onUnSubscribe() {
        disposableManager.clear()
        view = null
    }

    override fun getState(): BaseState {
        return StateArgs.State(dashboard)
    }

    override fun onRestoreState(savedState: BaseState?) {
        (savedState as? StateArgs.State)?.let {
            dashboard = (it as? StateArgs.State)?.dashboard
            populateMonths()
        }
    }

    override fun onSubscribe(stateArgs: BaseArgs?) {
        populateMonths()
    }

    override fun selectPeriod(month: Int) {
        // The month argument is 1-based: position 1 reads months[0], and 0 or a value past the
        // list size throws IndexOutOfBoundsException.
        selectedMonth = months[month-1].number
        // Registering the request with the disposable manager lets onUnSubscribe cancel it if the
        // view goes away mid-request.
        disposableManager.addDisposable(
            paymentRepository.getSupplierDashboard(selectedMonth).executeSingle({
                // The three lambdas are, in order, the start hook, the error handler and the
                // success handler, and loading is hidden on both the error and the success path.
                view?.showLoading()
            }, {
                view?.showError(Error(it))
                view?.hideLoading()
            }, {
                view?.hideLoading()
                val ui = SupplierDashboardUi(
                    totalEarnings = UtilsPrice.formatPrice(it.totalEarningsForSelectedMonth),
                    missionCount = it.numberOfMissionForSelectedMonth,
                    payouts = it.lastThreePayouts.map {
                        // Each payout becomes a row with a localized date label, a paid or unpaid
                        // label, a paid flag and a formatted amount, and any status other than
                        // PAID gets the unpaid text.
                        SupplierDashboardPayoutUi(
                            date = appResources.getString(
                                R.string.supplier_dashboard_transaction_missionOf, it.date),
                            status = when (it.status) {
                                SupplierDashboardPayout.Status.PAID -> {
                                    appResources.getString(R.string.supplier_dashboard_transaction_paid)
                                }
                                else -> {
                                    appResources.getString(R.string.supplier_dashboard_transaction_unpaid)
                                }
                            },
                            isPaid = it.status == SupplierDashboardPayout.Status.PAID,
                            amount = appResources.getString(R.string.supplier_dashboard_transaction_amount,
                                UtilsPrice.formatPrice(it.amount))
                        )
                    },
                    remainingCredits = if (it.isUnlimited) {
                        // Unlimited plans show a fixed label, while other credit counts are
                        // rounded up, so 2.3 shows as 3 and 4.0 as 4.
                        appResources.getString(R.string.balance_unlimited)
                    } else {
                        "${ceil(it.remainingCredits).toInt()}"
                    },
                    renewDate = it.currentPeriodEnd,
                    subscriptionName = if (it.hasSubscribed) appResources.getString(R.string.supplier_dashboard_abo_active) else "",
                    subscriptionAmount = UtilsPrice.formatPrice(it.subscriptionAmount),
                    isSuperStooter = it.isSuperStooter,
                    isProfessional = it.isProfessional,
                    hasSubscribed = it.hasSubscribed
                )
                view?.apply {
                    showPayoutSummary(selectedMonth, ui.totalEarnings, ui.missionCount)
                    // orEmpty passes an empty list when the payout list is null.
                    showPayouts(ui.payouts.orEmpty())

                    // Subscription details such as credits and renewal date are shown only to
                    // subscribers, and everyone else gets hideContent.
                    if (ui.hasSubscribed) {
                        showBankDetails(ui.remainingCredits, ui.renewDate, ui.subscriptionName, ui.subscriptionAmount)
                    } else {
                        hideContent()
                    }

                    setLoading(ui.isSuperStooter)
                    setRefreshing(ui.isProfessional)
                }

            })
        )
    }

    private fun populateMonths() {
        view?.apply {
            val monthNames = months.map { it.name }
            showTags(monthNames)
            // Position 1 fits the 1-based indexing of selectPeriod, which maps it to months[0].
            setSelectedPeriod(1)
        }
    }
}
