/*
 * Drives the lead confirmation screen. It keeps the screen args, shows the published title, and on
 * validateOrCancel() asks UserRepository for the user status to choose between the main screen and
 * phone verification. The args survive recreation through getState() and onRestoreState().
 */
package com.normevio.ui.demandLeadConfirmation

import com.normevio.extension.executeSingle
import com.normevio.module.analytics.AnalyticsManager
import com.normevio.repositories.UserRepository
import com.normevio.ui.demandLeadConfirmation.model.StateArgs
import com.normevio.utils.DisposableManager
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState

class DemandLeadConfirmationPresenter(
    private val userRepository: UserRepository,
    private val analyticsManager: AnalyticsManager,
    private val disposableManager: DisposableManager
) : DemandLeadConfirmationContract.Presenter {

    private var view: DemandLeadConfirmationContract.View? = null
    private var args: StateArgs.Args? = null

    override fun onAttach(view: DemandLeadConfirmationContract.View) {
        this.view = view
    }

    override fun onSubscribe(args: BaseArgs?) {
        (args as? StateArgs.Args)?.let { this.args = it }

        analyticsManager.trackScreenDisplayed("demand_lead_publication_confirmation", null)

        // Without args, the title is shown as an empty string.
        view?.showDemandPublished(this.args?.jobPluralName ?: "")
    }

    override fun validateOrCancel() {
        disposableManager.addDisposable(
            userRepository.checkUserStatus()
                .executeSingle(
                    onError = { dispatchResult(this, true) },
                    onSuccess = { isCompanyVerified ->
                        dispatchResult(this, isCompanyVerified)
                    }
                )
        )
    }

    override fun onPhoneResult(isPhoneVerified: Boolean) {
        // Goes to the main screen whatever the phone number screen returned
        view?.navigateToMain(args?.isGuestAuthenticatedAfterPublishing ?: false)
    }

    override fun onRestoreState(savedState: BaseState?) {
        (savedState as? StateArgs.State)?.let { args = it.args }

        view?.showDemandPublished(this.args?.jobPluralName ?: "")
    }

    override fun getState(): StateArgs.State = StateArgs.State(args)

    override fun onUnSubscribe() {
        // Clearing the view turns any later dispatchResult call into a no-op.
        view = null
        disposableManager.clear()
    }

    companion object {

        /**
         * Because it is declared in the companion, it can still read the presenter's private view
         * and args; a detached view makes it do nothing.
         */
        fun dispatchResult(
            presenter: DemandLeadConfirmationPresenter,
            isCompanyVerified: Boolean
        ) {
            if (isCompanyVerified) {
                presenter.view?.navigateToMain(
                    presenter.args?.isGuestAuthenticatedAfterPublishing
                        ?: false
                )
            } else {
                presenter.view?.openPhoneNumber()
            }
        }
    }
}
