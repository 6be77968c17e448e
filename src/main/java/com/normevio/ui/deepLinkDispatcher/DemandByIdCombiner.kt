/*
 * Reduces a loaded demand and the user's profile to the three flags the dispatcher branches on:
 * ownership, open state and a private flag.
 */
package com.normevio.ui.deepLinkDispatcher

import com.normevio.domain.model.user.Profile
import com.normevio.models.Demand
import com.normevio.models.isDispatched

import io.reactivex.functions.BiFunction

class DemandByIdCombiner : BiFunction<Demand, Profile, DeeplinkDispatcherPresenter.DemandById> {
  /**
   * Ownership holds when both user ids match, and the third flag is true for a private demand or
   * for a lead that is not yet dispatched.
   */
  override fun apply(
    demand: Demand,
    profile: Profile
  ) = DeeplinkDispatcherPresenter.DemandById(
    demand.user.id == profile.user.id,
    demand.isOpen,
    demand.isPrivate() || (demand.isLead() && !demand.isDispatched())
  )
}
