/*
 * Unpacks a DemandById and passes its owner, pending and private flags, in that order, to the
 * wrapped function, where the private flag arrives as isPrompt.
 */
package com.normevio.ui.deepLinkDispatcher

class DemandByIdConsumer(
  private val function: (
    isOwner: Boolean,
    isPending: Boolean,
    isPrompt: Boolean
  ) -> Unit
) : (DeeplinkDispatcherPresenter.DemandById) -> Unit {
  override fun invoke(demandById: DeeplinkDispatcherPresenter.DemandById) =
    function(demandById.isOwner, demandById.isPendingDemand, demandById.isPrivateDemand)
}
