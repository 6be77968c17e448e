/*
 * Keeps a baseline copy of the profile read from UserRepository and compares the edited fields
 * against it when the user goes back. It validates and saves through createAccount and reports
 * every outcome to the attached view. The view is null before onAttach and after onUnSubscribe,
 * and every call goes through a safe call, so output sent while detached is dropped.
 */
package com.normevio.ui.profile.edit

import com.normevio.extension.executeCompletable
import com.normevio.module.analytics.AnalyticsManager
import com.normevio.module.bus.RefreshUserEvent
import com.normevio.repositories.UserRepository
import com.normevio.utils.BusManager
import com.normevio.utils.DisposableManager
import com.normevio.utils.Utils
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import com.normevio.views.base2.Error

class ProfileEditPresenter(
        private val userRepository: UserRepository,
        private val busManager: BusManager,
        private val analyticsManager: AnalyticsManager,
        private val disposableManager: DisposableManager
) : ProfileEditContract.Presenter {

    private var view: ProfileEditContract.View? = null
    /**
     * The baseline used for change detection, which stays null until the repository returns a
     * profile.
     */
    private var ui: ProfileEditUi? = null

    override fun onEditStatusClick() {
        view?.openLegalStatus()
    }

    override fun onPictureClick() {
        view?.openPictureGuide()
    }

    override fun getState(): BaseState = StateArgs.State(ui)

    override fun onBackWithChanges(ui: ProfileEditUi) {
        this.ui?.let {
            // A null last name or bio in the baseline is compared as an empty string. For example,
            // a baseline last name of null with an empty field counts as unchanged, while a first
            // name going from Ann to Anne shows the dialog.
            if (!isChanged(ui.firstName, it.firstName) && !isChanged(ui.lastName, it.lastName ?: "") && !isChanged(ui.bio, it.bio ?: "")) {
                this.view?.cancelEdit()
            } else {
                this.view?.showConfirmDialog()
            }
        }
    }

    /**
     * A null new value never counts as a change.
     */
    private fun isChanged(new: String?, old: String?) = new != null && new != old

    override fun onAttach(view: ProfileEditContract.View) {
        this.view = view
    }

    override fun onRestoreState(state: BaseState) {
        if (state is StateArgs.State) {
            ui = state.profile
            // The restored copy survives only if the repository returns null, because a non-null
            // profile replaces it.
            loadProfile()
        }
    }

    override fun onSubscribe(args: BaseArgs?) {
        loadProfile()
        analyticsManager.trackScreenDisplayed("profile_form", null)
    }

    private fun loadProfile() {
        userRepository.getProfileEdition()?.let {
            // Each conversion builds a separate instance, so later updates to the baseline, such
            // as its picture URL, do not affect the object passed to the view.
            ui = it.toProfileEditUi()
            view?.showProfile(it.toProfileEditUi())
            view?.showPicture(it.pictureUrl)
        }
    }

    override fun onUnSubscribe() {
        disposableManager.clear()
        view = null
    }

    override fun onSaveClick(ui: ProfileEditUi) {
        // An empty first name stops the save before any repository call is made.
        if (Utils.isNullOrEmpty(ui.firstName)) {
            view?.showFirstNameError()
            return
        }

        // Loading is shown on subscription and hidden on both outcomes. On success,
        // RefreshUserEvent is posted so that listeners reload the user, and the screen then
        // finishes with RESULT_OK.
        userRepository.createAccount(ui.firstName, ui.lastName, ui.bio, ui.mediaId).executeCompletable(
                onSubscribe = { view?.showLoading() },
                onError = {
                    view?.showError(Error(it))
                    view?.hideLoading()
                },
                onComplete = {
                    view?.hideLoading()
                    val picture = ui.pictureUrl
                    busManager.post(RefreshUserEvent())
                    view?.finishSaved()
                    view?.showPicture(picture)
                }
        )
    }

    override fun onMediaUploaded() {
        userRepository.getProfilePictureUrl()?.let {
            // The baseline picture URL is updated only when a profile was loaded, but the view and
            // the bus are notified in either case.
            ui?.pictureUrl = it
            view?.showPicture(it)
            busManager.post(RefreshUserEvent())
        }
    }

}
