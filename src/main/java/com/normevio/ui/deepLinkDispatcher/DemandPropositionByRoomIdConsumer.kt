/*
 * Spreads a DemandPropositionByRoomId into the wrapped four-argument function. The pending flag is
 * not stored in the input; it is read from demand.isOpen at call time.
 */
package com.normevio.ui.deepLinkDispatcher

import com.normevio.models.Demand

class DemandPropositionByRoomIdConsumer(
  private val function: (
    demand: Demand,
    propositionId: String,
    isOwner: Boolean,
    isPendingDemand: Boolean
  ) -> Unit
) : (DeeplinkDispatcherPresenter.DemandPropositionByRoomId) -> Unit {
  override fun invoke(id: DeeplinkDispatcherPresenter.DemandPropositionByRoomId) =
    function(id.demand, id.propositionId, id.isOwner, id.demand.isOpen)
}
