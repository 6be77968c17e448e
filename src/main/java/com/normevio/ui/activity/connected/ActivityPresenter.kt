/*
 * Contract used by ActivityFragment, which asks it to load, refresh and navigate on user or bus
 * events. The fragment also reads demand lists, the help topic and the banner state back from it.
 */
package com.normevio.ui.activity.connected

import com.normevio.models.Demand
import com.normevio.views.base.BasePresenter

interface ActivityPresenter : BasePresenter {

    fun getHelpTopic(): String?
    fun loadData()
    fun refreshDemands()
    fun getPendingDemands() : ArrayList<Demand>
    fun getBookedDemands() : ArrayList<Demand>
    fun getRefusedDemands() : ArrayList<Demand>
    /**
     * Decides whether the more menu shows the history sheet or opens the archives directly.
     */
    fun hasHistory(): Boolean
    fun openDemand(demandId: String)
    fun markConversationRead(demandId: String?, propositionId: String?)
    fun loadDemands()
    fun onDemandUpdated()
    fun onClickArchivesAccess()
    fun onClickContactsAccess()
    fun onPaymentRequired()
    fun onApplyInfoReceived()
    fun isBannerVisible() : Boolean
}
