/*
 * Passes a DemandPropositionChat to the wrapped function as the demand, the proposition, the owner
 * flag and a pending flag. The pending flag is taken from demand.isOpen when invoked and is not
 * carried in the chat object.
 */
package com.normevio.ui.deepLinkDispatcher

import com.normevio.models.Demand
import com.normevio.models.PropositionDetail

class DemandPropositionChatByRoomIdConsumer(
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
