/*
 * Loads fields of expertise, keeps only the highlighted ones in their ranked order, and tracks
 * whether any is selected so it can enable Next. A toggle is written to the repository at once.
 * Next saves the selection, posts a refresh event, refreshes the profile, and sends non-premium
 * users to working-zone setup. Subscriptions are held by the disposable manager and cleared
 * together with the view in onUnSubscribe. Every view call is null-safe, so results that arrive
 * after detach are dropped.
 */
package com.normevio.ui.fieldOfExpertise.top

import com.normevio.extension.executeCompletable
import com.normevio.extension.executeSingle
import com.normevio.modelsView.SelectableItem
import com.normevio.module.analytics.AnalyticsManager
import com.normevio.module.bus.RefreshSupplierCategoryEvent
import com.normevio.repositories.UserRepository
import com.normevio.utils.BusManager
import com.normevio.utils.DisposableManager
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import com.normevio.views.base2.BaseView
import com.normevio.views.base2.Error

class FieldOfExpertiseTopPresenter(
        private val userRepository: UserRepository,
        private val busManager: BusManager,
        private val analyticsManager: AnalyticsManager,
        private val disposableManager: DisposableManager
) : FieldOfExpertiseTopContract.Presenter {

    private var view: FieldOfExpertiseTopContract.View? = null
    /**
     * Last value sent to setNextEnabled, starting at false. The view is told only when the
     * computed value differs.
     */
    private var hasSelection = false
    /**
     * The same list instance is handed to showItems and to saved state, and toggles change its
     * items in place.
     */
    private var items = arrayListOf<SelectableItem>()


    override fun onAttach(view: FieldOfExpertiseTopContract.View) {
        this.view = view
    }

    override fun handleBack() {
        userRepository.clearCredentials()
    }

    /**
     * The screen name sent to analytics is also the category passed to the follow-up screens.
     */
    override fun onSubscribe(args: BaseArgs?) {
        loadFieldsOfExpertise()
        analyticsManager.trackScreenDisplayed("top_fields_of_expertise_selection", null)
    }

    /**
     * Pending work is cleared before the view is dropped.
     */
    override fun onUnSubscribe() {
        disposableManager.clear()
        view = null
    }

    override fun toggleItem(id: String) {
        // single throws if no item, or more than one, has this id, so ids must be unique within
        // items.
        items.single { it.id == id }.run {
            isSelected = !isSelected
            // Each toggle is saved straight away through setEmailNotifications rather than waiting
            // for Next.
            userRepository.setEmailNotifications(id, isSelected)
            view?.updateItem(this)
        }

        // For example, a first selection turns false into true and enables Next, while a second
        // selection leaves true unchanged and makes no view call.
        hasAnySelected().let {
            if (it != hasSelection) {
                hasSelection = it
                view?.setNextEnabled(hasSelection)
            }
        }
    }

    override fun onPushResult(enabled: Boolean) {
        if (enabled) {
            view?.finishWithOk()
        } else {
            view?.openNotificationActivation("top_fields_of_expertise_selection")
        }
    }

    override fun onNotificationActivated() {
        view?.finishWithOk()
    }

    override fun onAllFieldsSaved() {
        view?.finishWithOk()
    }

    override fun onNextClicked() {

        // With nothing selected, Next shows the fields error and makes no save request.
        if (hasAnySelected()) {
            disposableManager.addDisposable(userRepository.saveFieldsOfExpertise()
                    .executeCompletable(
                            onSubscribe = {view?.showLoading()},
                            onError = {
                                view?.hideLoading()
                                view?.showFieldsError()
                            },
                            onComplete = {
                                busManager.post(RefreshSupplierCategoryEvent())

                                analyticsManager.identifySupplierSignup()

                                disposableManager.addDisposable(userRepository.refreshProfile().executeCompletable())
                                if (!userRepository.isPremium()) {
                                    // Non-premium users continue to working zone, whose result
                                    // then leads to the push check in onPushResult.
                                    view?.openWorkingZone("top_fields_of_expertise_selection")
                                } else {
                                    view?.finishWithOk()
                                }
                                view?.hideLoading()
                            }
                    ))
        } else {
            view?.showFieldsError()
        }
    }


    private fun loadFieldsOfExpertise() {
        // Only fields with a highlightedIndex are kept, sorted ascending; for example, indexes 3,
        // null, 1 yield the order 1, 3. Each success clears and refills items, so it replaces any
        // restored list. Each item's selected state comes from the field's enabled flag.
        disposableManager.addDisposable(userRepository.getFieldsOfExpertise()
                .executeSingle(
                        onSubscribe = { view?.showLoading() },
                        onError = { e ->
                            view?.showError(Error(e))
                            view?.hideLoading()
                        },
                        onSuccess = {
                            view?.hideLoading()
                            items.clear()
                            it.filter { it.highlightedIndex != null }
                                    .sortedBy { it.highlightedIndex }
                                    .forEach { fieldOfExpertise ->
                                        items.add(SelectableItem(fieldOfExpertise.friendlyId, fieldOfExpertise.name,
                                                fieldOfExpertise.enabled, fieldOfExpertise.iconUrl))
                                    }

                            view?.showItems(items)

                            hasAnySelected().let {
                                // The same change-only rule as in toggleItem applies, so a list
                                // that already has a selection enables Next after loading.
                                if (it != hasSelection) {
                                    hasSelection = it
                                    view?.setNextEnabled(hasSelection)
                                }
                            }
                        }
                ))
    }

    /**
     * Returns false for an empty list.
     */
    private fun hasAnySelected(): Boolean {
        var hasAnySelected = false

        items.forEach { item ->
            if (item.isSelected) {
                hasAnySelected = true
            }
        }

        return hasAnySelected
    }

    /**
     * State of any other type is ignored and nothing is loaded. The restored list stands until the
     * reload succeeds.
     */
    override fun onRestoreState(state: BaseState?) {
        if (state is StateArgs.State) {
            items = state.list
            hasSelection = state.hasItemEnabled
            loadFieldsOfExpertise()
        }
    }

    override fun getState(): BaseState {
        return StateArgs.State(items, hasSelection)
    }

}
