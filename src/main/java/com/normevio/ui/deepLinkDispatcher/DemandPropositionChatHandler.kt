/*
 * Forwards a loaded demand, its proposition and the two flags to
 * presenter.onDemandPropositionLoaded, adding the switch mode fixed at construction. The presenter
 * method takes the proposition last, after the pending flag.
 */
package com.normevio.ui.deepLinkDispatcher

import com.normevio.domain.model.switchMode.SwitchMode
import com.normevio.models.Demand
import com.normevio.models.PropositionDetail

class DemandPropositionChatHandler(
  private val presenter: DeeplinkDispatcherPresenter,
  private val switchMode: SwitchMode
) : Function4<Demand, PropositionDetail, Boolean, Boolean, Unit> {
  override fun invoke(
    demand: Demand,
    proposition: PropositionDetail,
    isOwner: Boolean,
    isPendingDemand: Boolean
  ) = presenter.onDemandPropositionLoaded(
    switchMode,
    demand,
    isOwner,
    isPendingDemand,
    proposition
  )
}
