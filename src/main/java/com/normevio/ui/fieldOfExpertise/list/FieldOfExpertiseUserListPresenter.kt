/*
 * Drives the field-of-expertise list screen. The view attaches through onAttach, and onSubscribe
 * starts two independent remote loads whose results go back to the view through a nullable
 * reference. loadFieldsOfExpertise rebuilds the shared items list from enabled fields and their
 * enabled packages. getState and onRestoreState carry that list across a state save. Every
 * subscription is registered with the DisposableManager, which onUnSubscribe clears before
 * dropping the view. Permission callbacks either show the permission prompt or reload the matching
 * data.
 */
package com.normevio.ui.fieldOfExpertise.list

import com.normevio.extension.executeSingle
import com.normevio.modelsView.TruncatedListingItem
import com.normevio.module.analytics.AnalyticsManager
import com.normevio.repositories.UserRepository
import com.normevio.ui.fieldOfExpertise.list.StateArgs.State
import com.normevio.utils.DisposableManager
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import com.normevio.views.base2.BaseView
import com.normevio.views.base2.Error

class FieldOfExpertiseUserListPresenter(
    private val userRepository: UserRepository,
    private val analyticsManager: AnalyticsManager,
    private val disposableManager: DisposableManager
) : FieldOfExpertiseUserListContract.Presenter {
    
    /**
     * Nullable so that after onUnSubscribe every view?. call in a late callback does nothing.
     */
    private var view: FieldOfExpertiseUserListContract.View? = null
    /**
     * Rebuilt in place on each successful fields load, and this same instance is passed to
     * showItems and wrapped in State by getState.
     */
    private var items: ArrayList<TruncatedListingItem> = ArrayList()

    override fun onAttach(view: FieldOfExpertiseUserListContract.View) {
        this.view = view
    }

    /**
     * Only a State restores anything; null or other states are ignored. A null saved list becomes
     * empty, and both sources are then reloaded, so the restored items are overwritten by fresh
     * data.
     */
    override fun onRestoreState(state: BaseState?) {
        if (state is State) {
            items = state.list ?: ArrayList()
            loadFieldsOfExpertise()
            loadWorkingZone()
        }
    }

    override fun getState(): BaseState? {
        return State(items)
    }

    override fun onSubscribe(args: BaseArgs?) {
        // Load initial data
        loadFieldsOfExpertise()
        loadWorkingZone()
        
        // Track screen display
        analyticsManager.trackScreenDisplayed("skills_fields_of_expertise", null)
    }

    override fun onUnSubscribe() {
        // Clearing before nulling the view disposes pending loads while the view is still set.
        disposableManager.clear()
        this.view = null
    }

    /**
     * A refusal shows the permission prompt; a grant refetches the profile so the working zone
     * display updates.
     */
    override fun onWorkingZoneResult(granted: Boolean) {
        if (!granted) {
            view?.showPermissionRequired()
        } else {
            loadWorkingZone()
        }
    }

    /**
     * Same pattern as onWorkingZoneResult, but a grant reloads the expertise list instead.
     */
    override fun onFieldOfExpertiseResult(granted: Boolean) {
        if (!granted) {
            view?.showPermissionRequired()
        } else {
            loadFieldsOfExpertise()
        }
    }

    override fun onNotificationActivated() {
        // Not implemented for this screen
    }

    override fun onLocationClicked() {
        view?.openLocation()
    }

    override fun onAddClicked() {
        view?.showAddFieldOfExpertise()
    }

    override fun onItemClicked(id: String) {
        view?.openItem(id)
    }

    // Private methods
    private fun loadWorkingZone() {
        disposableManager.add(
            userRepository.getRemoteProfile(false)
                .executeSingle { profile ->
                    val workingZone = profile.workingZone
                    // A zone counts as set only with a non-null city, a radius above zero, and
                    // coordinates other than 0,0 or the two fixed pairs below. For example, city
                    // set with radius 0 leads to showNoWorkingZone.
                    if (workingZone?.city != null &&
                        workingZone.radius > 0 &&
                        !(workingZone.lat == 0.0 && workingZone.lng == 0.0) &&
                        !(workingZone.lat == 48.853425 && workingZone.lng == 2.348777) &&
                        !(workingZone.lat == 48.856614 && workingZone.lng == 2.352220)
                    ) {
                        view?.showWorkingZone(workingZone.city)
                    } else {
                        view?.showNoWorkingZone()
                    }
                }
        )
    }

    /**
     * Loading is shown on subscribe and hidden on both success and error.
     */
    private fun loadFieldsOfExpertise() {
        disposableManager.add(
            userRepository.getFieldsOfExpertise()
                .executeSingle(
                    onSubscribe = { view?.showLoading() },
                    onSuccess = { fields ->
                        view?.hideLoading()
                        items.clear()

                        val enabledFields = fields.filter { it.enabled ?: false }
                        enabledFields.forEach { field ->
                            val enabledPackages = field.packagesExpertise.filter { it.enabled ?: false }
                            // Fields and packages whose enabled is null count as disabled. For
                            // example, a field with packages A (true) and B (null) yields
                            // itemNames [A]. An enabled field with no enabled packages still adds
                            // an item with empty names.
                            val itemNames = enabledPackages.map { it.packageCategory.name }
                            items.add(
                                TruncatedListingItem(
                                    id = field.friendlyId,
                                    title = field.name,
                                    itemNames = itemNames
                                )
                            )
                        }
                        // Refreshes the remote profile; the result is not used here
                        disposableManager.add(
                            userRepository.getRemoteProfile(false).executeSingle(onSuccess = {
                            })
                        )
                        if (items.isEmpty()) {
                            // Reached only when no field is enabled.
                            view?.showEmpty()
                        } else {
                            view?.showItems(items)
                        }
                    },
                    onError = { error ->
                        view?.showError(Error(error))
                        view?.hideLoading()
                    }
                )
        )
    }
}
