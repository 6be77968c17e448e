/*
 * Loads the user's supplier categories and turns taps into navigation for the request service
 * screen. Arguments arrive through onSubscribe or onRestoreState, and either call starts a
 * repository load whose result is pushed to the attached view. Package and extra-entry taps open
 * the private demand intro only when the args carry both a tracking key and a user. getState packs
 * the loaded list and the args, so they survive recreation.
 */
package com.normevio.ui.requestService

import com.normevio.extension.executeSingle
import com.normevio.models.SupplierCategory
import com.normevio.models.servicepackaged.PackageCategory
import com.normevio.module.analytics.AnalyticsManager
import com.normevio.repositories.UserRepository
import com.normevio.ui.requestService.RequestServiceContract.Presenter
import com.normevio.ui.requestService.RequestServiceContract.View
import com.normevio.ui.requestService.StateArgs.Args
import com.normevio.ui.requestService.StateArgs.State
import com.normevio.utils.DisposableManager
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import com.normevio.views.base2.Error

class RequestServicePresenter(private val userRepository: UserRepository,
                              private val analyticsManager: AnalyticsManager,
                              private val disposableManager: DisposableManager
    ) : Presenter {

    /**
     * This stays null until onSubscribe or onRestoreState runs, and every action does nothing
     * while it is null.
     */
    var args: Args? = null
    var view: View? = null
    var supplierCategories: List<SupplierCategory> = mutableListOf()

    override fun onAttach(view: View) {
        this.view = view
    }

    /**
     * Arguments of any other type are ignored, so nothing loads.
     */
    override fun onSubscribe(args: BaseArgs) {
        when (args) {
            is Args -> {
                this.args = args
                loadSupplierCategories()
            }
        }
    }

    override fun onUnSubscribe() {
        disposableManager.clear()
        view = null
    }

    /**
     * The state holds the last loaded list and the args, and it feeds onRestoreState.
     */
    override fun getState(): BaseState = State(supplierCategories, args)

    override fun onRestoreState(state: BaseState) {
        when (state) {
            is State -> {
                this.args = state.args
                // A missing list falls back to empty.
                supplierCategories = state.list ?: emptyList()
                // A fresh load starts even after a restore; on success it replaces the restored
                // list.
                loadSupplierCategories()
            }
        }
    }

    override fun onPackageSelected(packageId: String) {
        // Both the tracking key and the user must be present; isGuest defaults to false. Unlike
        // the extra entry, no analytics event is sent here.
        args?.originTrackingKey?.let {
            args?.user?.let { user ->
                view?.openPrivateDemandIntro(packageId, user, it, args?.isGuest ?: false)
            }
        }
    }

    /**
     * The BALM entry is built locally, with a fixed nil UUID as its id.
     */
    override fun onBalmClicked() {
        // The extra entry is not in the loaded data, so a local PackageCategory supplies its id
        // and name.
        val balmPackageCategory = PackageCategory()
        balmPackageCategory.id = "00000000-0000-0000-0000-000000000000"
        balmPackageCategory.name = "BALM"

        args?.originTrackingKey?.let {
            // Tracking needs only the tracking key, so the event fires even when the user is
            // absent and no navigation follows.
            analyticsManager.trackDemandCategoryAccessed(it, balmPackageCategory.id, balmPackageCategory.name, null, null, null)
            args?.user?.let { user ->
                view?.openPrivateDemandIntro(balmPackageCategory.id, user, it, args?.isGuest ?: false)
            }
        }
    }

    fun loadSupplierCategories() {
        // Without a user id nothing is requested and the loading indicator never appears. On
        // success, loading is hidden before the list is shown; on error, the error is shown before
        // loading is hidden.
        args?.user?.id?.let { effectiveRequestSingle ->
            disposableManager.add(
                userRepository.getSupplierCategories(effectiveRequestSingle).executeSingle(
                    onSubscribe = { view?.showLoading() },
                    onError = {
                        view?.showError(Error(it))
                        view?.hideLoading()
                    },
                    onSuccess = { categories ->
                        supplierCategories = categories
                        view?.hideLoading()
                        view?.showSupplierCategories(supplierCategories)
                    }
                )
            )
        }
    }
}
