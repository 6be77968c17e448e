/*
 * Hands a loaded demand and proposition to presenter.onDemandPropositionWithSupplierLoaded,
 * together with the switch mode captured at construction, and moves the proposition to the last
 * argument. It differs from the chat handlers only in which presenter method it calls.
 */
package com.normevio.ui.deepLinkDispatcher

import com.normevio.domain.model.switchMode.SwitchMode
import com.normevio.models.Demand
import com.normevio.models.PropositionDetail

class DemandPropositionRatingsHandler(
  private val presenter: DeeplinkDispatcherPresenter,
  private val switchMode: SwitchMode
) : Function4<Demand, PropositionDetail, Boolean, Boolean, Unit> {
  override fun invoke(
    demand: Demand,
    proposition: PropositionDetail,
    isOwner: Boolean,
    isPendingDemand: Boolean
  ) = presenter.onDemandPropositionWithSupplierLoaded(
    switchMode,
    demand,
    isOwner,
    isPendingDemand,
    proposition
  )
}
