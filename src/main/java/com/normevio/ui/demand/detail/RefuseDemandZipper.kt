package com.normevio.ui.demand.detail

import com.normevio.domain.model.user.Address
import com.normevio.domain.model.user.Profile
import io.reactivex.functions.BiFunction

/** Combines the profile and the address into a [DemandDetailPresenterImpl.RefuseDemand] for `secondaryCtaInvoke`. */
object RefuseDemandZipper : BiFunction<Profile, Address, DemandDetailPresenterImpl.RefuseDemand> {
  /**
   * Keeps only the user id from the profile and the address coordinates, copied unchecked.
   */
  override fun apply(p1: Profile, p2: Address): DemandDetailPresenterImpl.RefuseDemand =
      DemandDetailPresenterImpl.RefuseDemand(p1.user.id, p2.latitude, p2.longitude)
}
