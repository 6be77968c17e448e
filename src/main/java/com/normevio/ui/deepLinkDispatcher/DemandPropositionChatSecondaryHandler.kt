/*
 * Does the same as DemandPropositionChatHandler: it calls presenter.onDemandPropositionLoaded with
 * the captured switch mode, then the demand, the ownership flag, the pending flag and the
 * proposition. The proposition moves from the second argument to the last.
 */
package com.normevio.ui.deepLinkDispatcher

import com.normevio.domain.model.switchMode.SwitchMode
import com.normevio.models.Demand
import com.normevio.models.PropositionDetail

class DemandPropositionChatSecondaryHandler(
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
