/*
 * Decides where a feedback deep link lands once the feedback status is known. If feedback is
 * required, it opens the main screen on the pending or booked tab, then the demand dashboard, then
 * the proposition in a web view, and then hands a target mode to the presenter. Otherwise it opens
 * the landing screen.
 */
package com.normevio.ui.deepLinkDispatcher

import com.normevio.domain.model.switchMode.SwitchMode
import com.normevio.ui.deepLinkDispatcher.model.DemandAction
import com.normevio.ui.main.model.MainAction

class HandleFeedbackCallback(
  private val presenter: DeeplinkDispatcherPresenter,
  private val demandId: String,
  private val propositionId: String,
  private val switchMode: SwitchMode?
) : (Boolean, Boolean, Boolean) -> Unit {
  override fun invoke(
    feedbackRequired: Boolean,
    withReviews: Boolean,
    isDemandAnswered: Boolean
  ) {
    if (feedbackRequired) {
      if (withReviews) {
        presenter.view?.openMain(
          MainAction.CUSTOMER_ACTIVITY_PENDING
        )
      } else {
        presenter.view?.openMain(
          MainAction.CUSTOMER_ACTIVITY_BOOKED
        )
      }
      presenter.view?.openDemand(
        DemandAction.DASHBOARD,
        demandId,
        false,
        "deeplink"
      )
      presenter.view?.openWebView(propositionId, true)
      // Only a supplier-mode session is asked to switch to customer; a customer or null mode
      // applies a null target.
      if (switchMode == SwitchMode.SUPPLIER) {
        presenter.view?.openSwitcherConfirmation(SwitchMode.CUSTOMER, "deeplink")
        presenter.applyDeeplinkTarget(SwitchMode.CUSTOMER)
      } else {
        presenter.applyDeeplinkTarget(null)
      }
    } else if (!feedbackRequired) {
      presenter.view?.openLanding()
    }
  }
}
