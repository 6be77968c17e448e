/*
 * Unpacks a DemandPropositionChat for the wrapped four-argument function and supplies
 * demand.isOpen as the pending flag alongside the demand, proposition and ownership flag.
 */
package com.normevio.ui.deepLinkDispatcher

import com.normevio.models.Demand
import com.normevio.models.PropositionDetail

class DemandPropositionChatConsumer(
  private val function: (
    demand: Demand,
    proposition: PropositionDetail,
    isOwner: Boolean,
    isPendingDemand: Boolean
  ) -> Unit
) : (DeeplinkDispatcherPresenter.DemandPropositionChat) -> Unit {
  override fun invoke(chat: DeeplinkDispatcherPresenter.DemandPropositionChat) =
      function(chat.demand, chat.proposition, chat.isOwner, chat.demand.isOpen)
}
