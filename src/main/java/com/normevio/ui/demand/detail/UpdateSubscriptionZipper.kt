package com.normevio.ui.demand.detail

import com.normevio.domain.model.user.Profile
import com.normevio.models.Demand
import io.reactivex.functions.BiFunction

/** Combines the profile and the demand into a [DemandDetailPresenterImpl.UpdateSubscription] for `userUpdateSubscription`. */
object UpdateSubscriptionZipper :
    BiFunction<Profile, Demand, DemandDetailPresenterImpl.UpdateSubscription> {
    /**
     * Keeps only the user id from the profile and passes the demand on whole.
     */
    override fun apply(p1: Profile, p2: Demand): DemandDetailPresenterImpl.UpdateSubscription =
        DemandDetailPresenterImpl.UpdateSubscription(p1.user.id, p2)
    }
