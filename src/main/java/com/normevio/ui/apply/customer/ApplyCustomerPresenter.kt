/*
 * Drives a paged list of customer demands and keeps its own cells list in step with the rows the
 * view shows. onSubscribe fetches the user's address, then loadDemands requests pages around the
 * current coordinates. Refreshes and location changes force a reload from page 1, while load-more
 * calls continue from the stored page. Each response becomes demand cells mixed with trust pilot
 * and around-me cells, with a SWITCH cell at the top and LOAD_MORE, EMPTY or ERROR cells at the
 * end. getState and onRestoreState carry coordinates, page and cells, so a restored screen can
 * skip a new request.
 */
package com.normevio.ui.apply.customer

import com.normevio.data.model.remote.demand.params.DemandFilterParamsData
import com.normevio.extension.executeSingle
import com.normevio.module.analytics.AnalyticsManager
import com.normevio.repositories.DemandRepository
import com.normevio.repositories.UserRepository
import com.normevio.ui.apply.customer.models.CellUI
import com.normevio.ui.apply.customer.models.CustomerDemandUI
import com.normevio.ui.apply.customer.models.State
import com.normevio.utils.BusManager
import com.normevio.utils.DisposableManager
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import com.normevio.views.base2.BaseView
import com.normevio.views.base2.Error

class ApplyCustomerPresenter(
    private val demandRepository: DemandRepository,
    private val userRepository: UserRepository,
    private val busManager: BusManager,
    private val analyticsManager: AnalyticsManager,
    private val disposableManager: DisposableManager
) : ApplyCustomerContract.Presenter {

    /**
     * Null before onAttach and after onUnSubscribe; every view call here goes through ?. so a
     * response that arrives without a view only updates cells.
     */
    private var view: ApplyCustomerContract.View? = null
    /**
     * Set while the latest request is pending; it drops non-forced calls such as onLoadMore so
     * page requests don't stack.
     */
    private var loading = false

    // Id of the most recent request; responses from older ones are ignored
    private var lastRequestId = 0

    // Latitude
    private var latitude: Double = 48.853425

    // Longitude
    private var longitude: Double = 2.348777

    /**
     * Each insert or removal here is paired with a view call at the same index so positions stay
     * aligned; clearCells is the exception and calls showRefreshing instead of per-row removals.
     */
    private val cells: ArrayList<CellUI> = ArrayList()

    // Page Number
    private var pageNumber: Int = 1

    override fun loadInitialData() {
        view?.showProgress()
    }

    override fun onAttach(view: ApplyCustomerContract.View) {
        this.view = view as ApplyCustomerContract.View
    }

    override fun onDetach() {
        loadDemands()
    }

    /**
     * Requests one page for the current coordinates. A forced call skips the loading check,
     * restarts at page 1 and clears the list on success; a normal call is dropped while another is
     * pending.
     */
    fun loadDemands(isForce: Boolean = false) {
        if (!isForce && loading) return

        loading = true
        // Numbering each call lets both handlers see that a newer call, such as a forced refresh,
        // started after this one.
        val requestId = ++lastRequestId

        if (isForce) {
            pageNumber = 1
        }

        disposableManager.addDisposable(
            demandRepository
                .filterDemands(
                    DemandFilterParamsData(
                        ArrayList(), latitude, longitude, 100,
                        pageNumber, 36
                    )
                )
                .executeSingle(
                    {
                        // The loader is shown only when nothing is listed yet, so existing rows
                        // stay visible during paging.
                        if (cells.isEmpty()) {
                            view?.showLoading()
                        }
                    },
                    {
                        // A stale response returns early and leaves loading set, because the newer
                        // request owns that flag.
                        if (requestId != lastRequestId) return@executeSingle
                        loading = false
                        view?.hideLoading()
                        view?.hideError()

                        val error = Error(it)

                        // With no rows the error becomes the only cell; if the first row is an
                        // ERROR or EMPTY placeholder the list is rebuilt as one error cell;
                        // otherwise demand rows stay and the view shows the error.
                        if (cells.isEmpty()) {
                            insertCell(0, CellUI(CellUI.Type.ERROR))
                        } else {
                            // Replace a lone error or empty cell with the error cell
                            if (cells.first().type == CellUI.Type.ERROR) {
                                clearCells()
                                insertCell(0, CellUI(CellUI.Type.ERROR))
                            } else if (cells.first().type == CellUI.Type.EMPTY) {
                                clearCells()
                                insertCell(0, CellUI(CellUI.Type.ERROR))
                            } else {
                                view?.showError(error)
                            }
                        }
                    }
                ) {
                    // Same staleness guard as the error handler.
                    if (requestId != lastRequestId) return@executeSingle
                    loading = false
                    view?.hideLoading()
                    view?.hideError()

                    // Set next page
                    pageNumber = it.paging.nextPage ?: pageNumber + 1

                    // Clearing happens only on success, so a failed refresh keeps the demand rows
                    // already listed.
                    if (isForce) {
                        clearCells()
                    }

                    // Each element becomes a DEMAND cell carrying its user's picture, short name,
                    // title, city and creation date.
                    val newCells = ArrayList(it.elements.map {
                        CellUI(
                            CellUI.Type.DEMAND,
                            CustomerDemandUI(
                                it.user.profilePictureUrl,
                                it.user.getShortName(),
                                it.title,
                                it.city,
                                it.createdAt
                            )
                        )
                    })

                    // Insert trust pilot and around me cells between the demands
                    newCells.listIterator().apply {
                        // index counts only demands; ListIterator.add inserts before the element
                        // next() returns, so a pair goes before demand 2, then 8, 14 and so on.
                        // For 9 demands: d0 d1 TP AM d2…d7 TP AM d8.
                        var index = 0
                        while (hasNext()) {
                            if (index != 0 && (index == 2 || (index - 2) % 6 == 0)) {
                                add(CellUI(CellUI.Type.TRUST_PILOT))
                                add(CellUI(CellUI.Type.AROUND_ME))
                            }
                            next()
                            index++
                        }

                        // A one-demand page never reaches index 2, so the pair is added here; the
                        // iterator is at the end, so add appends it.
                        if (it.elements.isNotEmpty() && it.elements.size < 2) {
                            add(CellUI(CellUI.Type.TRUST_PILOT))
                            add(CellUI(CellUI.Type.AROUND_ME))
                        }
                    }

                    // A lone placeholder from an earlier response is removed so it never sits
                    // above new demands.
                    if (cells.size == 1 && (cells.first().type == CellUI.Type.ERROR || cells.first().type == CellUI.Type.EMPTY)) {
                        cells.removeAt(0)
                        view?.removeCell(0)
                    }
                    // An empty list means a first page or a forced clear, so the SWITCH cell is
                    // only ever put at the top.
                    if (cells.isEmpty()) {
                        if (newCells.isEmpty()) {
                            insertCell(0, CellUI(CellUI.Type.EMPTY))
                        } else {
                            newCells.add(0, CellUI(CellUI.Type.SWITCH))
                            cells.addAll(0, newCells)
                            view?.appendCells(0, newCells)
                        }
                    } else {
                        // Remove loadmore, empty or error cells
                        if (cells.last().type == CellUI.Type.LOAD_MORE || cells.last().type == CellUI.Type.EMPTY || cells.last().type == CellUI.Type.ERROR) {
                            // Dropping the trailing marker first lets the new page follow the last
                            // demand directly.
                            val index = cells.lastIndex
                            cells.removeAt(index)
                            view?.removeCell(index)
                        }
                        // Append to list
                        val insertedHere = cells.size
                        // insertedHere is the size after that removal: with 20 rows left, the page
                        // takes positions 20 onward.
                        cells.addAll(insertedHere, newCells)
                        view?.appendCells(
                            insertedHere, newCells
                        )
                    }

                    // Loadmore Cell
                    if (newCells.isNotEmpty()) {
                        // An empty page ends paging without a loader, even if more items are
                        // reported.
                        if (it.hasMoreItems()) {
                            // add loader
                            insertCell(cells.size, CellUI(CellUI.Type.LOAD_MORE))
                        }
                    }
                })
    }

    /**
     * Adds one cell to the model and tells the view at the same index.
     */
    private fun insertCell(index: Int, cell: CellUI) {
        cells.add(index, cell)
        view?.appendCells(index, listOf(cell))
    }

    private fun clearCells() {
        cells.clear()
        view?.showRefreshing()
    }

    /**
     * No reload happens here; only the banner or the empty state is shown.
     */
    override fun onLocationPermissionResult(value: Boolean) {
        if (value) {
            view?.showSwitchBanner()
        } else {
            view?.showEmptyState()
        }
    }

    /**
     * Forcing the reload restarts at page 1 around the new position.
     */
    override fun onLocationChanged(latitude: Double, longitude: Double) {
        this.latitude = latitude
        this.longitude = longitude

        loadDemands(true)
    }

    /**
     * Each change is logged as an around-me click with the "demand" source before the banner is
     * shown or progress hidden.
     */
    override fun onItemChanged(itemId: Int, value: Boolean) {
        analyticsManager.trackAroundMeClick("demand")

        if (value) {
            view?.showSwitchBanner()
        } else {
            view?.hideProgress()
        }
    }

    /**
     * Logs with the "publish_demand" source and only toggles the switch visibility.
     */
    override fun setAroundMeEnabled(enabled: Boolean) {
        analyticsManager.trackAroundMeClick("publish_demand")
        view?.setSwitchVisible(enabled)
    }

    /**
     * nextPage in State holds pageNumber, the page the next non-forced load will request.
     */
    override fun getState(): BaseState {
        return State(latitude, longitude, pageNumber, cells)
    }

    /**
     * Restored cells go to the view in one appendCells call at index 0; with no cells it falls
     * back to loading the current page.
     */
    override fun onRestoreState(state: BaseState) {
        if (state is State) {
            latitude = state.latitude
            longitude = state.longitude
            pageNumber = state.nextPage

            cells.clear()
            cells.addAll(state.cells)
        }
        view?.showError2()
        if (cells.isEmpty()) {
            loadDemands()
        } else {
            view?.appendCells(0, cells)
        }
    }

    /**
     * After this, view is null, so any later view call does nothing.
     */
    override fun onUnSubscribe() {
        disposableManager.clear()
        busManager.unregister()
        view = null
    }

    /**
     * Its error handler still loads demands with the current coordinates; its success handler
     * first replaces them with the address's.
     */
    override fun onSubscribe(args: BaseArgs?) {
        view?.showError2()

        // Get Address and subscribe to Demands list
        disposableManager.addDisposable(
            userRepository
                .getAddress()
                .executeSingle(
                    {
                        if (cells.isEmpty()) {
                            view?.showLoading()
                        }
                    }, {
                        loadDemands()
                    }, {
                        latitude = it.latitude
                        longitude = it.longitude

                        loadDemands()
                    }))
    }

    /**
     * Not forced, so it is ignored while a request is pending and continues from pageNumber.
     */
    override fun onLoadMore() {
        loadDemands()
    }

    /**
     * Forced, so it bypasses the loading check and restarts at page 1.
     */
    override fun onRefresh() {
        loadDemands(true)
    }
}
