/*
 * Pairs a demand with whether the profile's user owns it, judged by equal user ids, for
 * DemandWithIdConsumer to unpack.
 */
package com.normevio.ui.deepLinkDispatcher

import com.normevio.domain.model.user.Profile
import com.normevio.models.Demand

import io.reactivex.functions.BiFunction

class DemandOwnerPairCombiner : BiFunction<Demand, Profile, Pair<Demand, Boolean>> {
  override fun apply(
    demand: Demand,
    profile: Profile
  ) = Pair(demand, demand.user.id == profile.user.id)
}
