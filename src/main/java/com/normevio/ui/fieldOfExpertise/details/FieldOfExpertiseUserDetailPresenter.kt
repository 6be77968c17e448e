/*
 * Holds the selectable package list for one field of expertise and drives the detail screen. It
 * loads the detail from UserRepository, turns each package into a SelectableItem and pushes the
 * list to the attached view. Toggling flips an item in place, reports it to the repository and
 * posts a RefreshSupplierCategoryEvent. Loading, saving and removal are subscriptions held by
 * DisposableManager, which onUnSubscribe clears along with the view reference, so any later
 * callback reaches a null view.
 */
package com.normevio.ui.fieldOfExpertise.details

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
import com.normevio.views.base2.Error

class FieldOfExpertiseUserDetailPresenter(
    private val userRepository: UserRepository,
    private val analyticsManager: AnalyticsManager,
    private val busManager: BusManager,
    private val disposableManager: DisposableManager
) : FieldOfExpertiseUserDetailContract.Presenter {
    
    /**
     * Nullable so that callbacks arriving after onUnSubscribe do nothing through safe calls.
     */
    private var view: FieldOfExpertiseUserDetailContract.View? = null
    
    /**
     * Filled by loadDetail, changed in place by toggleItem and saved through getState.
     */
    private var selectedItems = ArrayList<SelectableItem>()
    
    /**
     * Set from launch arguments or restored state; its fieldOfExpertiseId drives both loading and
     * removal.
     */
    private var args: StateArgs.Args? = null
    
    override fun onAttach(view: FieldOfExpertiseUserDetailContract.View) {
        this.view = view
    }
    
    override fun onRestoreState(state: BaseState?) {
        if (state is StateArgs.State) {
            args = state.args
            // Restored selections last only until loadDetail succeeds, because its success clears
            // the list and rebuilds it from the repository response.
            selectedItems = state.list ?: ArrayList()
            if (args?.fieldOfExpertiseId != null) {
                loadDetail(args?.fieldOfExpertiseId!!)
            }
        }
    }
    
    override fun onSubscribe(args: BaseArgs?) {
        if (args is StateArgs.Args) {
            this.args = args
            if (args.fieldOfExpertiseId != null) {
                loadDetail(args.fieldOfExpertiseId)
            }
            // Screen tracking happens only on first subscription, not on restore.
            analyticsManager.trackScreenDisplayed("skills_fields_of_expertise_packages", null)
        }
    }
    
    override fun onUnSubscribe() {
        disposableManager.clear()
        view = null
    }
    
    override fun toggleItem(id: String) {
        // first throws NoSuchElementException when no item has this id.
        val item = selectedItems.first { it.id == id }
        item.isSelected = !item.isSelected
        // The item is the same object held in selectedItems, so the flipped flag also appears in
        // getState.
        userRepository.setRememberMe(item.id, item.isSelected)
        busManager.post(RefreshSupplierCategoryEvent())
        view?.updateSelectableItem(item)
    }
    
    override fun discardChanges() {
        // Calls only the repository's clearCredentials; the activity invokes this on back and home
        // before finishing.
        userRepository.clearCredentials()
    }
    
    override fun validate(notificationsEnabled: Boolean) {
        disposableManager.addDisposable(
            userRepository.saveFieldsOfExpertise().executeCompletable(
                onSubscribe = {
                    view?.showLoading()
                },
                onError = {
                    view?.showValidateError()
                    view?.hideLoading()
                },
                onComplete = {
                    if (!notificationsEnabled) {
                        // For example, with notificationsEnabled false, activation is started and
                        // then closeWithSuccess finishes this screen with RESULT_OK.
                        view?.navigateToNotificationActivation()
                    }
                    view?.closeWithSuccess()
                    view?.hideLoading()
                }
            )
        )
    }
    
    override fun remove(notificationsEnabled: Boolean) {
        // Without an id no request is made; the error appears at once, and no loading indicator is
        // shown.
        if (args != null && args?.fieldOfExpertiseId != null) {
            disposableManager.addDisposable(
                userRepository.removeFieldOfExpertise(args?.fieldOfExpertiseId!!).executeCompletable(
                    onSubscribe = {
                        view?.showLoading()
                    },
                    onError = {
                        view?.showRemoveError()
                        view?.hideLoading()
                    },
                    onComplete = {
                        if (!notificationsEnabled) {
                            view?.navigateToNotificationActivation()
                        }
                        view?.closeWithSuccess()
                        view?.hideLoading()
                    }
                )
            )
        } else {
            view?.showRemoveError()
        }
    }
    
    override fun getState(): BaseState {
        // Bundles the current list and arguments as the state that onRestoreState reads back.
        return StateArgs.State(selectedItems, args)
    }
    
    
    /**
     * Clearing before adding keeps repeated loads, such as after a restore, from duplicating rows.
     * Each package becomes a row with its category friendlyId as id, its name as label and its
     * enabled flag as the selection. A failure is wrapped in Error and shown through showError.
     */
    private fun loadDetail(id: String) {
        disposableManager.add(
            userRepository.getFieldOfExpertise(id).executeSingle(
                onSubscribe = {
                    view?.showLoading()
                },
                onError = {
                    view?.showError(Error(it))
                    view?.hideLoading()
                },
                onSuccess = {
                    selectedItems.clear()
                    it.packagesExpertise.forEach { option ->
                        selectedItems.add(
                            SelectableItem(
                                option.packageCategory.friendlyId,
                                option.packageCategory.name,
                                option.enabled,
                                null
                            )
                        )
                    }
                    view?.showDetails(it.name, selectedItems)
                    view?.hideLoading()
                }
            )
        )
    }
    
}
