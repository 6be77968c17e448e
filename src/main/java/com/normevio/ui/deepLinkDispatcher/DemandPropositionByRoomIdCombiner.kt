/*
 * Joins a demand, a proposition and the profile into a DemandPropositionByRoomId that keeps the
 * demand and only the proposition's id. It also sets an ownership flag when the demand's user id
 * equals the profile's.
 */
package com.normevio.ui.deepLinkDispatcher

import com.normevio.domain.model.user.Profile
import com.normevio.models.Demand
import com.normevio.models.PropositionDetail

import io.reactivex.functions.Function3

class DemandPropositionByRoomIdCombiner : Function3<Demand, PropositionDetail, Profile, DeeplinkDispatcherPresenter.DemandPropositionByRoomId> {
    override fun apply(demand: Demand, proposition: PropositionDetail, profile: Profile) = DeeplinkDispatcherPresenter.DemandPropositionByRoomId(
            demand, proposition.id, demand.user.id == profile.user.id
    )
}
