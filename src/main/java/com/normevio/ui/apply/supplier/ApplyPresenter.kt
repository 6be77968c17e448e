/*
 * Loads the user's apply filter, keeps the user id and one mutable FilterBuilder, and pushes them
 * to the view as the first tab setup or as later filter updates. onSubscribe registers for bus
 * events and starts the first load. Category or working-zone events and refreshFilters reload the
 * filter, while tab-select events are forwarded straight to the view. An ApplyFilterException
 * counts as a partial result that still supplies the user id and flags missing data. onAttach must
 * come before onSubscribe, or the view callbacks are skipped.
 */
package com.normevio.ui.apply.supplier

import com.normevio.extension.executeSingle
import com.normevio.module.bus.RefreshApplyTabEvent
import com.normevio.module.bus.RefreshSupplierCategoryEvent
import com.normevio.module.bus.RefreshWorkingZoneEvent
import com.normevio.module.bus.SelectTabApplyPrivateEvent
import com.normevio.module.bus.SelectTabApplyPublicEvent
import com.normevio.repositories.StootRepository
import com.normevio.repositories.UserRepository
import com.normevio.repositories.exceptions.apply.ApplyFilterException
import com.normevio.utils.BusManager
import com.normevio.utils.DisposableManager
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import com.normevio.views.base2.Error

class ApplyPresenter (
    private val userRepository: UserRepository,
    private val stootRepository: StootRepository,
    private val busManager: BusManager,
    private val disposableManager: DisposableManager
) : ApplyContract.Presenter {
    private var view: ApplyContract.View? = null
    /**
     * Stays null until a load or restore sets it; while it is null, tab setup is skipped and
     * getState returns null.
     */
    private var userId: String? = null
    /**
     * loadFilters mutates this instance in place, so holders of the same reference see the
     * changes; only a restore replaces it.
     */
    private var filter: FilterBuilder = FilterBuilder()

    override fun onAttach(view: ApplyContract.View) {
        this.view = view
    }

    override fun onUnSubscribe() {
        disposableManager.clear()
        busManager.unregister()

        this.view = null
    }

    override fun onSubscribe(args: BaseArgs?) {
        busManager.register {
            when (it) {
                is RefreshSupplierCategoryEvent -> { updateApplyFilters() }
                is RefreshWorkingZoneEvent -> { updateApplyFilters() }
                is RefreshApplyTabEvent -> { view?.updateFilters(this@ApplyPresenter.filter) }
                is SelectTabApplyPrivateEvent -> { view?.selectPrivateTab() }
                is SelectTabApplyPublicEvent -> { view?.selectPublicTab() }
            }
        }

        // Tabs are built only if the load produced a user id; a plain error leaves them unbuilt.
        loadFilters {
            userId?.let {
                view?.setupTabs(it, this@ApplyPresenter.filter)
            }
        }
    }

    override fun onRestoreState(state: BaseState?) {
        // A null or foreign state is ignored, and no tabs are built.
        if (state !is StateArgs.State) return
        this.filter = state.filterBuilder
        this.userId = state.userId
        this.view?.setupTabs(state.userId, state.filterBuilder)
    }

    override fun getState(): BaseState? {
        return userId?.let {
            StateArgs.State(userId = it, filterBuilder = filter)
        }
    }

    override fun refreshFilters() {
        updateApplyFilters()
    }

    override fun openSkills() {
        // missingSkills is true only after an ApplyFilterException reports missing skills, and in
        // that case the top expertise screen opens instead of the user's list.
        if (filter.missingSkills)
            view?.openExpertiseTop()
        else
            view?.openUserExpertiseList()
    }

    private fun updateApplyFilters() {
        loadFilters {
            view?.updateFilters(filter)
        }
    }

    private fun loadFilters(onLoaded: () -> Unit) {
        val disposable = userRepository.getApplyFilter().executeSingle(onError = {
            when (it) {
                is ApplyFilterException -> {
                    // The exception still carries the user id, so the tabs can be set up with a
                    // partial filter.
                    userId = it.userId

                    filter.run {
                        // Location and packages are reset; missingWorkingZone is true if either
                        // the address or the radius is missing.
                        latitude = 0.0
                        longitude = 0.0
                        radius = 0
                        packageIds = null
                        missingSkills = it.missingSkills
                        missingWorkingZone = (it.missingWorkingAddress || it.missingWorkingRadius)
                    }

                    onLoaded.invoke()
                }
                else -> {
                    // onLoaded is not invoked here, so neither setupTabs nor updateFilters runs.
                    view?.showError(Error(it))
                }
            }
        }, onSuccess = { applyFilter ->
            userId = applyFilter.userId

            filter.run {
                latitude = applyFilter.latitude
                longitude = applyFilter.longitude
                radius = applyFilter.radius
                packageIds = applyFilter.packageIds
                missingSkills = false
                missingWorkingZone = false
            }

            onLoaded.invoke()
        })
        // Tracked so that the clear in onUnSubscribe also covers a load still in progress.
        disposableManager.add(disposable)
    }
}
