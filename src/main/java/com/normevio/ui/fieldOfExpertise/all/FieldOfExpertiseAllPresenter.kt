/*
 * Drives a screen where the user picks fields of expertise: it fetches them from the user
 * repository, sorts them by name ignoring accents, wraps them as selectable items and hands them
 * to the attached view. Toggling an item writes its email-notification flag to the repository at
 * once and keeps the next button enabled only while something is selected. Next saves the
 * selection, back clears the cached one, and both then share the same refresh-and-navigate step.
 * Calls to the view are dropped unless onAttach ran first, and onUnSubscribe disposes pending work
 * and forgets the view.
 */
package com.normevio.ui.fieldOfExpertise.all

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
import java.text.Normalizer
import java.util.regex.Pattern

class FieldOfExpertiseAllPresenter(
        private val userRepository: UserRepository,
        private val busManager: BusManager,
        private val analyticsManager: AnalyticsManager,
        private val disposableManager: DisposableManager) : FieldOfExpertiseAllContract.Presenter {

    companion object {
        const val FROM = "fields_of_expertise_selection"
    }

    override fun onAttach(view: FieldOfExpertiseAllContract.View) {
        this.view = view
    }

    override fun onRestoreState(state: BaseState) {
        if (state is StateArgs.State) {
            items = state.list
            hasItemEnabled = state.hasItemEnabled
            // The reload clears and rebuilds the restored list once the fetch succeeds, so the
            // restored items only fill the gap until then.
            loadFieldsOfExpertise()
        }
    }

    override fun getState(): BaseState {
        return StateArgs.State(items, hasItemEnabled)
    }

    override fun onSubscribe(args: BaseArgs?) {
        loadFieldsOfExpertise()
        analyticsManager.trackScreenDisplayed(FROM, null)
    }

    override fun onUnSubscribe() {
        disposableManager.clear()
        view = null
    }

    override fun selectField(id: String) {
        // single throws if no item, or more than one item, has this id, so ids must be present and
        // unique.
        items.single { it.id == id }.let {
            val index = items.indexOf(it)

            items[index].isSelected = !items[index].isSelected
            // The repository sees every toggle immediately, not only on Next; the view gets the
            // same mutated item so it can redraw that row.
            userRepository.setEmailNotifications(items[index].id, items[index].isSelected)
            view?.updateItem(items[index])

            checkSelection()
        }
    }

    override fun onPushStatusChanged(enabled: Boolean) {
        if (enabled) {
            view?.finishWithSuccess()
        } else {
            view?.openNotificationActivation(FROM)
        }
    }

    override fun onRefreshRequested() {
        view?.finishWithSuccess()
    }

    override fun onNotificationActivated() {
        view?.finishWithSuccess()
    }

    override fun onNextClicked() {
        // The selection is recomputed here rather than read from hasItemEnabled, so Next never
        // acts on a stale flag.
        if (hasEnabledItem()) {
            disposableManager.addDisposable(userRepository.saveFieldsOfExpertise()
                    .executeCompletable({ view?.showLoading() }, {
                        view?.hideLoading()
                        view?.showTopError()
                    }) {
                        onFieldsSaved()
                        view?.hideLoading()
                    })
        } else {
            view?.showTopError()
        }
    }

    override fun onBackRequested() {
        // Success also goes through onFieldsSaved, so leaving via back triggers the same refresh
        // event and navigation as a save.
        disposableManager.addDisposable(userRepository.clearCachedFieldsOfExpertise()
                .executeCompletable({ view?.showLoading() }, {
                    view?.hideLoading()
                    view?.showTopError()
                }) {
                    onFieldsSaved()
                    view?.hideLoading()
                })
    }

    private fun onFieldsSaved() {
        busManager.post(RefreshSupplierCategoryEvent())
        analyticsManager.identifySupplierSignup()
        // No callbacks are attached, so navigation below does not wait for the profile refresh to
        // finish or succeed.
        disposableManager.addDisposable(userRepository.refreshProfile().executeCompletable())
        if (userRepository.isPremium()) {
            view?.finishWithSuccess()
        } else {
            view?.openWorkingZone(FROM)
        }
    }

    private fun loadFieldsOfExpertise() {
        disposableManager.addDisposable(userRepository.getFieldsOfExpertise().executeSingle({ view?.showLoading() }, {
            view?.showError(Error(it))
            view?.hideLoading()
        }) {
            view?.hideLoading()

            items.clear()
            // Sort by name with accents stripped so accented names sort with their base letters
            it.sortedBy {
                // NFD splits an accented letter into its base letter plus combining marks, and the
                // regex deletes the marks, so "École" sorts as "Ecole", between "Droit" and
                // "Finance"; the pattern is compiled again for every item.
                Pattern.compile("\\p{InCombiningDiacriticalMarks}+")
                        .matcher(Normalizer.normalize(it.name, Normalizer.Form.NFD))
                        .replaceAll("")
            }.forEach { items.add(SelectableItem(it.friendlyId, it.name, it.enabled, null)) }

            view?.showItems(items)
            checkSelection()
        })
    }

    private fun checkSelection() {
        val tmp = hasEnabledItem()
        // Only changes reach the view; since the flag starts false, a list with nothing selected
        // never calls setNextButtonEnabled.
        if (tmp != hasItemEnabled) {
            hasItemEnabled = tmp
            view?.setNextButtonEnabled(hasItemEnabled)
        }
    }

    private fun hasEnabledItem() = items.any { it.isSelected }

    /**
     * Last value pushed to the next button, kept in saved state so checkSelection compares against
     * it after a restore.
     */
    private var hasItemEnabled = false
    private var items = arrayListOf<SelectableItem>()
    private var view: FieldOfExpertiseAllContract.View? = null
}
