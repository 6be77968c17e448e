/*
 * Builds and holds the supplier choice for one lead package. Suppliers are fetched once from
 * StootRepository and turned into LeadSupplierUi rows with formatted rating, price, distance and
 * review age. The user can pick up to LIMIT_NB_SUPPLIER of them, and the picks are then passed on
 * to the next screen. The view, the args, the fetched list, the selection and drawId are shared
 * across the calls. onSubscribe or onRestoreState must run before clicks or loadLeadSuppliers,
 * because those methods index into `suppliers` and need `args` and `drawId`.
 */
package com.normevio.ui.listLeadSupplier

import com.normevio.R
import com.normevio.extension.executeSingle
import com.normevio.models.DemandLeadSupplier
import com.normevio.models.DemandLeadSuppliers
import com.normevio.models.wizard.answer.Answer
import com.normevio.models.wizard.answer.AnswerLocation
import com.normevio.models.wizard.answer.Coordinates
import com.normevio.models.wizard.answer.Location
import com.normevio.module.analytics.AnalyticsManager
import com.normevio.repositories.ConfigRepository
import com.normevio.repositories.StootRepository
import com.normevio.ui.listLeadSupplier.shared.LeadSupplierLastReviewUi
import com.normevio.ui.listLeadSupplier.shared.LeadSupplierUi
import com.normevio.utils.DisposableManager
import com.normevio.utils.UtilsPrice
import com.normevio.utils.resources.AppResources
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import com.normevio.views.base2.BaseView
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.Hours
import org.joda.time.Minutes
import org.joda.time.Months
import org.joda.time.Years

class ListLeadSupplierPresenter(
    val stootRepository: StootRepository,
    val configRepository: ConfigRepository,
    val analyticsManager: AnalyticsManager,
    val disposableManager: DisposableManager,
    val appResources: AppResources
) : ListLeadSupplierContract.Presenter {

    private companion object {
        /**
         * Largest number of suppliers that can be selected at once. onSupplierClicked rejects a
         * fifth pick, and loadLeadSuppliers uses the same bound to choose its route;
         * SelectionBarView has exactly four avatar slots to match.
         */
        const val LIMIT_NB_SUPPLIER = 4
    }

    /**
     * Becomes true the first time loadLeadSuppliers opens the details screen, so every later call
     * goes to the list route. getState does not save it, so a restored presenter starts again with
     * false.
     */
    private var initialShown = false
    /**
     * Holds the picks in the order they were clicked, at most LIMIT_NB_SUPPLIER of them.
     * Membership is tested with LeadSupplierUi equality, not by id.
     */
    private var selected: ArrayList<LeadSupplierUi> = arrayListOf()
    private var args: StateArgs.Args? = null
    private var view: ListLeadSupplierContract.View? = null
    /**
     * Holds the rows as last shown. Positions reported by the view are indexes into this list, so
     * it must not change order while the list is on screen.
     */
    private var suppliers: List<LeadSupplierUi> = listOf()
    /**
     * The draw identifier returned with the supplier list. loadLeadSuppliers does nothing until it
     * is set.
     */
    private var drawId: String? = null

    override fun onAttach(view: ListLeadSupplierContract.View) {
        this.view = view as ListLeadSupplierContract.View
    }

    /**
     * Rebuilds the screen from a saved State. If no supplier list was saved but a packageId is
     * known, it fetches again. Otherwise it redisplays the saved rows and re-marks each saved pick
     * at the index where an equal row is found.
     */
    override fun onRestoreState(state: BaseState) {
        if (state is StateArgs.State) {
            args = state.args
            view?.showHeader()
            selected = state.selectedSuppliers ?: arrayListOf()
            drawId = state.drawId
            suppliers = state.listSuppliers ?: listOf()
            // The fetch also replaces drawId and suppliers, so the saved selection is kept while
            // the rows are loaded fresh.
            if (suppliers.isEmpty() && args?.packageId != null) {
                args?.packageId?.let { loadListOfLeadSupplier(it) }
            } else {
                view?.showSuppliers(suppliers)
                // For example, with saved picks [B] and rows [A, B, C], only index 1 is marked. A
                // saved pick with no equal row marks nothing.
                selected.forEach { s: LeadSupplierUi ->
                    suppliers.forEachIndexed { index, o ->
                        if (o == s) {
                            view?.showErrorAt(index)
                            analyticsManager.trackLeadSupplierSelected(false)
                        }
                    }
                }
                updateSelectionBar()
            }
        }
    }

    /**
     * Entry point for a fresh screen. It stores the args and starts the fetch only when a
     * packageId is present, so with no packageId the list stays empty.
     */
    override fun onSubscribe(args: BaseArgs) {
        if (args is StateArgs.Args) {
            this.args = args
            view?.showHeader()
            args.packageId?.let { loadListOfLeadSupplier(it) }
            analyticsManager.trackScreenDisplayed("lead_suppliers", null)
        }
    }

    /**
     * Snapshot read back by onRestoreState. It holds the selection, the rows, drawId and args, but
     * not initialShown.
     */
    override fun getState(): BaseState = StateArgs.State(selected, suppliers, drawId, args)

    /**
     * Clears the tracked disposables and drops the view. After that, every `view?.` call in the
     * pending callbacks does nothing.
     */
    override fun onUnSubscribe() {
        disposableManager.clear()
        view = null
    }

    override fun selectSupplier(id: String, position: Int) {
        view?.showSupplierSelected(id, position)
    }

    /**
     * The position must be a valid index into suppliers. Tapping a selected row removes it.
     * Tapping an unselected row adds it while fewer than 4 are picked; otherwise the limit warning
     * is shown, and the analytics flag is true only in that rejected case.
     */
    override fun onSupplierClicked(position: Int) {
        val item: LeadSupplierUi = suppliers[position]
        if (selected.contains(item)) {
            selected.remove(item)
            view?.showSelectedCount(position)
        } else {
            if (selected.size < LIMIT_NB_SUPPLIER) {
                selected.add(item)
                view?.showErrorAt(position)
                analyticsManager.trackLeadSupplierSelected(false)
            } else {
                view?.showSelectionLimitWarning()
                analyticsManager.trackLeadSupplierSelected(true)
            }
        }
        updateSelectionBar()
    }

    /**
     * Chooses between the bar and the empty state from the selection count alone. It runs after
     * every click and after a restore with rows.
     */
    private fun updateSelectionBar() {
        if (selected.size != 0) {
            view?.showSupplierPosition(selected.size)
        } else {
            view?.showEmptyState()
        }
    }

    /**
     * Splits the rows into picked ones and ids of unpicked ones, keeping list order. It then
     * routes using drawId, the selection size and initialShown. With 2 picks on the first call it
     * opens the details screen; on any later call, or with 4 picks, it opens the supplier list
     * instead.
     */
    override fun loadLeadSuppliers() {
        args?.let { args ->
            val unSelected: MutableList<LeadSupplierUi> = ArrayList()
            suppliers.forEach {
                if (!selected.contains(it)) {
                    unSelected.add(it)
                }
            }
            val unSelectedIds: List<String> = ArrayList(unSelected.map { e -> e.id })
            drawId?.let { drawId ->
                // Only the first time, and while the selection is not full, the details screen is shown
                if (selected.size < LIMIT_NB_SUPPLIER && !initialShown) {
                    initialShown = true
                    view?.navigateToSupplierDetails(
                        selected,
                        ArrayList(unSelectedIds),
                        args.userAddress,
                        args.wizardSessionId,
                        args.wizard,
                        drawId,
                        args.origin,
                        args.isGuest
                    )
                } else {
                    // The list route needs a wizard in the args; when wizard is null, this call
                    // navigates nowhere.
                    args.wizard?.let { wizard ->
                        view?.navigateToSupplierList(
                            wizard,
                            args.wizardSessionId,
                            ArrayList(selected.map { e -> e.id }),
                            ArrayList(unSelectedIds),
                            drawId,
                            args.origin,
                            args.userAddress,
                            args.isGuest
                        )
                    }
                }
            }
        }
    }

    /**
     * Fetches suppliers for the package and maps each one to a row. The `!!` means getAlgoVersion
     * must not return null here. The rating is parsed from its string form and rounded up to one
     * decimal, for example 4.21 becomes 4.3. Loading is shown on subscribe and hidden on both
     * error and success.
     */
    private fun loadListOfLeadSupplier(packageId: String) {
        disposableManager.add(
            stootRepository.getDemandLeadSuppliers(
                packageId,
                configRepository.getAlgoVersion()!!,
                arrayListOf<Answer>().apply {
                    // The answers list carries one location answer built from the user's address
                    // when there is one, and is empty otherwise.
                    args?.userAddress?.let { address ->
                        add(
                            AnswerLocation(
                                Location(
                                    address.getAddressLine(),
                                    address.locality,
                                    Coordinates(
                                        address.latitude,
                                        address.longitude
                                    )
                                )
                            )
                        )
                    }
                }
            ).executeSingle(
                onSubscribe = {
                    view?.showLoading()
                },
                onError = {
                    view?.showError(com.normevio.views.base2.Error.invoke(it))
                    view?.hideLoading()
                },
                onSuccess = { result: DemandLeadSuppliers ->
                    drawId = result.drawId
                    suppliers = result.leadSuppliers.map { m: DemandLeadSupplier ->
                        LeadSupplierUi(
                            m.id,
                            m.firstName,
                            m.bio ?: "",
                            BigDecimal("${m.evalAvg}").setScale(1, RoundingMode.UP).toFloat(),
                            appResources.getQuantityString(
                                R.plurals.list_lead_supplier_item_eval,
                                m.evalCount,
                                m.evalCount
                            ),
                            appResources.getQuantityString(
                                R.plurals.list_lead_supplier_item_eval_short,
                                m.evalCount, m.evalCount
                            ),
                            !m.bio.isNullOrEmpty(),
                            m.evalCount > 0,
                            m.lastReview != null,
                            m.profilePictureUrl,
                            if (m.price != null && m.price > 0) UtilsPrice.formatPriceOptionalSymbol(m.price, true) else null,
                            if (m.unit != null && m.unit.isNotEmpty()) appResources.getString(
                                R.string.list_lead_supplier_item_price_currency,
                                m.unit
                            ) else null,
                            when {
                                // Distance buckets are checked in this order. Under 100 shows the
                                // nearby text. 10000 or more uses whole kilometres by integer
                                // division, so 12500 gives 12. Above 1000 keeps one decimal, so
                                // 2500 gives 2.5. Exactly 1000 gives 1 kilometre. The rest shows
                                // meters, so 500 gives 500.
                                m.distance < 100 -> appResources.getString(R.string.list_lead_supplier_distance_nearby)
                                m.distance >= 10000 -> appResources.getString(
                                    R.string.list_lead_supplier_distance,
                                    NumberFormat.getIntegerInstance().format((m.distance / 1000).toDouble())
                                            + appResources.getString(R.string.kilometer)
                                )
                                m.distance > 1000 -> appResources.getString(
                                    R.string.list_lead_supplier_distance,
                                    DecimalFormat("#.#")
                                        .format(m.distance / 1000.0)
                                            + appResources.getString(R.string.kilometer)
                                )
                                m.distance == 1000 -> appResources.getString(
                                    R.string.list_lead_supplier_distance,
                                    NumberFormat.getIntegerInstance().format(1.0)
                                            + appResources.getString(R.string.kilometer)
                                )
                                else -> appResources.getString(
                                    R.string.list_lead_supplier_distance,
                                    NumberFormat.getIntegerInstance().format(m.distance.toDouble())
                                            + appResources.getString(R.string.meter)
                                )
                            },
                            false,
                            m.evalCount == 0,
                            m.isSuperStooter,
                            m.isProfessional,
                            m.hasIdentityChecked,
                            m.missionCount,
                            m.lastReview?.let {
                                // The review timestamp is compared with the current time. Each
                                // unit counts only whole periods elapsed.
                                val startDate = DateTime(it.date)
                                val now = DateTime()
                                val count = Years.yearsBetween(startDate, now).years
                                val monthCount: Int = Months.monthsBetween(startDate, now).months
                                val day: Int = Days.daysBetween(startDate, now).days
                                val hourCount: Int = Hours.hoursBetween(startDate, now).hours
                                val minuteCount: Int = Minutes.minutesBetween(startDate, now).minutes
                                // The largest non-zero unit wins. A review 40 days old has 0 years
                                // and 1 month, so it reads as one month; anything under a minute
                                // gets the date_since_now text.
                                val date: String = if (count > 0) {
                                    appResources.getString(
                                        R.string.date_since,
                                        appResources.getQuantityString(R.plurals.date_year, count, count)
                                    )
                                } else if (monthCount > 0) {
                                    appResources.getString(
                                        R.string.date_since,
                                        appResources.getQuantityString(R.plurals.date_month, monthCount, monthCount)
                                    )
                                } else if (day > 0) {
                                    appResources.getString(
                                        R.string.date_since,
                                        appResources.getQuantityString(R.plurals.date_day, day, day)
                                    )
                                } else if (hourCount > 0) {
                                    appResources.getString(
                                        R.string.date_since,
                                        appResources.getQuantityString(R.plurals.date_hour, hourCount, hourCount)
                                    )
                                } else if (minuteCount > 0) {
                                    appResources.getString(
                                        R.string.date_since,
                                        appResources.getQuantityString(R.plurals.date_minute, minuteCount, minuteCount)
                                    )
                                } else {
                                    appResources.getString(R.string.date_since_now)
                                }

                                LeadSupplierLastReviewUi(
                                    it.reviewerName,
                                    date,
                                    it.comment,
                                    it.evalAvg
                                )
                            }
                        )
                    }
                    this.view?.hideLoading()
                    this.view?.showSuppliers(suppliers)
                }
            )
        )
    }
}
