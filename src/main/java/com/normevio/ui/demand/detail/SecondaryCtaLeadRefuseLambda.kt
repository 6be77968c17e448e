/*
 * Receives the zipped result, casts it to RefuseDemand, and has the presenter's fragment open lead
 * refusal for the captured demand with the user's id and coordinates.
 */
package com.normevio.ui.demand.detail

import com.normevio.models.Demand

class SecondaryCtaLeadRefuseLambda(
    private val demand: Demand,
    private val presenter: DemandDetailPresenterImpl
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        (p1 as DemandDetailPresenterImpl.RefuseDemand).let { refuseDemand ->
            (presenter.detailView as DemandDetailFragment).navigateToLeadRefusal(
                demand,
                refuseDemand.userId,
                refuseDemand.userLatitude,
                refuseDemand.userLongitude
            )
        }
    }
}
