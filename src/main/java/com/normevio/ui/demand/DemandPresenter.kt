/*
 * Presenter contract that DemandActivity relies on: it loads and refreshes a demand by id, keeps
 * the from-conversations flag, decides whether back returns to the dashboard, and supplies help
 * and support data.
 */
package com.normevio.ui.demand

import com.normevio.views.base.BasePresenter

interface DemandPresenter : BasePresenter {
    fun callCS()

    fun onActivityRefreshed()

    fun getDemandId(): String

    fun refreshData()

    fun loadDemand(id: String)

    fun setPropositionsLoading(loading: Boolean)

    fun getScreenName(): String

    fun getHelpContext(): Boolean

    fun isFromConversations(): Boolean

    fun setFromConversations(fromConversations: Boolean)

    fun canReturnToDashboard(): Boolean

    fun shouldShowDashboardOnBack(): Boolean
}
