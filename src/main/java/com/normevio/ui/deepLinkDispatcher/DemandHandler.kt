/*
 * Routes a demand deep link once ownership and demand state are known: it opens the main screen on
 * a customer or supplier tab, then opens the demand, then records a target mode on the presenter.
 * The owner is handled as the customer and anyone else as the supplier. When the current switch
 * mode is the other role, a switcher confirmation is shown and that role is passed to
 * applyDeeplinkTarget; otherwise null is passed.
 */
package com.normevio.ui.deepLinkDispatcher

import com.normevio.domain.model.switchMode.SwitchMode
import com.normevio.ui.deepLinkDispatcher.model.DemandAction
import com.normevio.ui.main.model.MainAction

class DemandHandler(
  private val presenter: DeeplinkDispatcherPresenter,
  private val showDetail: Boolean,
  private val demandId: String,
  private val switchMode: SwitchMode
) : Function3<Boolean, Boolean, Boolean, Unit> {
  override fun invoke(
    isOwner: Boolean,
    isPendingDemand: Boolean,
    isPrompt: Boolean
  ) {
    when {
      isOwner -> {
        if (isPendingDemand)
          presenter.view?.openMain(MainAction.CUSTOMER_ACTIVITY_PENDING)
        else
          presenter.view?.openMain(MainAction.CUSTOMER_ACTIVITY_BOOKED)
        presenter.view?.openDemand(
          if (showDetail) DemandAction.DETAIL else DemandAction.DASHBOARD, demandId,
          false,"deeplink"
        )
        // For example, an owner arriving in SUPPLIER mode is asked to switch to CUSTOMER and
        // CUSTOMER becomes the target, while an owner already in CUSTOMER mode gets null.
        if (switchMode== SwitchMode.SUPPLIER) {
          presenter.view?.openSwitcherConfirmation(SwitchMode.CUSTOMER,"deeplink")
          presenter.applyDeeplinkTarget(SwitchMode.CUSTOMER)
        } else
          presenter.applyDeeplinkTarget(null)
      }
      !isOwner -> {
        if (isPrompt)
          presenter.view?.openMain(MainAction.SUPPLIER_APPLY_PRIVATE)
        else
          presenter.view?.openMain(MainAction.SUPPLIER_APPLY_PUBLIC)
        presenter.view?.openDemand(
          if (showDetail) DemandAction.DETAIL else DemandAction.DASHBOARD, demandId,
          false,"deeplink"
        )
        if (switchMode== SwitchMode.CUSTOMER) {
          presenter.view?.openSwitcherConfirmation(SwitchMode.SUPPLIER,"deeplink")
          presenter.applyDeeplinkTarget(SwitchMode.SUPPLIER)
        } else
          presenter.applyDeeplinkTarget(null)
      }
    }
  }
}
