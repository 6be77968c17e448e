/*
 * Turns each of the two role clicks into a theme save followed by a slider launch on the attached
 * view. On every subscribe or restore, it checks whether a version dialog must be shown. It keeps
 * a list of strings that it only carries through saved state. The view reference is cleared on
 * unsubscribe, so callbacks after that are ignored.
 */
package com.normevio.ui.launchScreen

import com.normevio.module.analytics.AnalyticsManager
import com.normevio.repositories.ConfigRepository
import com.normevio.utils.DisposableManager
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState

class LauncherForkPresenter(
    private val configRepository: ConfigRepository,
    private val analyticsManager: AnalyticsManager,
    private val disposableManager: DisposableManager,
) : LauncherForkContract.Presenter {
    private var view: LauncherForkContract.View? = null
    private var suppliers: List<String> = ArrayList()

    override fun onCustomerClicked() {
        view?.let {
            it.applyCustomerTheme()
            it.openCustomerSlider()
        }
    }

    override fun onSupplierClicked() {
        view?.let {
            it.applySupplierTheme()
            it.openSupplierSlider()
        }
    }

    override fun getState(): BaseState = StateArgs.State(list = suppliers)


    /**
     * The dialog is shown only when a supported version is pending, and it is marked dismissed
     * right after the show call, even if no view is attached.
     */
    fun checkForceUpdate() {
        val canBeOpen = configRepository.isSupportedVersionPending()
        if (canBeOpen) {
            val forced = configRepository.shouldShowVersionDialog()
            val version = configRepository.getVersionDialog()
            view?.showForceUpdateDialog(forced = forced, version = version)
            configRepository.markDialogDismissed()
        }
    }

    override fun onAttach(view: LauncherForkContract.View) {
        this.view = view
    }


    override fun onRestoreState(state: BaseState?) {
        (state as? StateArgs.State)?.let { previousState ->
            this.suppliers = previousState.list.orEmpty()
            checkForceUpdate()
        }
    }


    override fun onSubscribe(args: BaseArgs?) {
        analyticsManager.trackScreenDisplayed("lead_suppliers", null)
        checkForceUpdate()
    }

    override fun onUnSubscribe() {
        disposableManager.clear()
        this.view = null
    }
}
