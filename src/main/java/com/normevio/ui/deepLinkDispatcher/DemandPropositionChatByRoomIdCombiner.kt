/*
 * Merges a demand, its full proposition detail and the profile into a DemandPropositionChat, and
 * marks ownership when the demand's user id equals the profile's. Unlike the by-room-id combiner,
 * it keeps the whole proposition.
 */
package com.normevio.ui.deepLinkDispatcher

import com.normevio.domain.model.user.Profile
import com.normevio.models.Demand
import com.normevio.models.PropositionDetail

import io.reactivex.functions.Function3

class DemandPropositionChatByRoomIdCombiner : Function3<Demand, PropositionDetail, Profile, DeeplinkDispatcherPresenter.DemandPropositionChat> {
  override fun apply(demand: Demand, proposition: PropositionDetail, profile: Profile) = DeeplinkDispatcherPresenter.
          DemandPropositionChat(
      demand,
      proposition,
      demand.user.id == profile.user.id
  )
}
