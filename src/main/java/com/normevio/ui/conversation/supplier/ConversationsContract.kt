/*
 * Defines the conversation list's view/presenter pair. The presenter receives lifecycle, paging,
 * refresh, retry and row-click events. It drives the view through cell-level edits, loading and
 * refresh indicators, empty and payment states, identity checks, and opening a conversation by
 * demand and proposition ids.
 */
package com.normevio.ui.conversation.supplier

import com.normevio.ui.conversation.supplier.models.CellUI
import com.normevio.views.base2.BaseStatefulPresenter
import com.normevio.views.base2.BaseView

interface ConversationsContract {

    interface View :
        BaseView {
        fun openIdentityCheck()
        fun showPaymentRequirement()
        fun showEmptyState()
        fun hideRefresh()
        fun showRefresh()
        fun openConversation(demandId: String, propositionId: String)
        fun removeCellAt(position: Int)
        fun notifyCellChanged(position: Int)
        fun setCells(position: Int, cells: MutableList<CellUI>)
        fun updateCell(position: Int, cell: CellUI)
        fun setLoadingState(isLoading: Boolean, refresh: Boolean)
    }

    interface Presenter :
        BaseStatefulPresenter<View> {
        fun onResume()
        fun onRetry()
        fun onItemClicked(position: Int)
        fun onStart()
        fun onViewCreated()
        fun onLoadMore()
        fun onRefresh()
    }

}
