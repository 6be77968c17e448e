/*
 * Handles the demand request for DemandDashboardPresenterImpl. Both outcomes clear loadingDemand.
 * On success the flag is cleared first, then the demand is stored and the propositions are loaded,
 * because loadPropositions returns early while loadingDemand is true.
 */
package com.normevio.ui.demand.dashboard

import com.normevio.models.Demand
import com.normevio.repositories.callbacks.RepositoryExceptionCallback

class GetDemandCallback(private val presenter: DemandDashboardPresenterImpl) : RepositoryExceptionCallback<Demand> {

    override fun onError(e: Exception) {
        presenter.loadingDemand = false
    }

    override fun onSuccess(demand: Demand) {
        presenter.loadingDemand = false
        presenter.demand = demand
        presenter.loadPropositions()
    }
}
