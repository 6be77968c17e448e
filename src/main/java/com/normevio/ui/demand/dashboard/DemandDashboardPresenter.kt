/*
 * Declares what the dashboard screen reads from its presenter: the current demand, the flags that
 * choose which views appear, the list of propositions, and the load and refresh entry points.
 */
package com.normevio.ui.demand.dashboard

import com.normevio.models.Demand
import com.normevio.models.Proposition
import com.normevio.views.base.BasePresenter

import java.util.Date

interface DemandDashboardPresenter : BasePresenter {
    fun getCurrentUserId(): String?

    val demand: Demand?

    fun isDemandAvailable(): Boolean

    fun canShowBenefits(): Boolean

    fun canShowDetails(): Boolean

    fun getPropositions(): List<Proposition>?

    fun getLastRefreshDate(): Date?

    fun isMyMission(): Boolean

    fun isMember(): Boolean

    fun hasUnreadMessages(): Boolean

    fun isDemandOpen(): Boolean

    fun loadDemand(demandId: String?)

    fun refresh()
}
