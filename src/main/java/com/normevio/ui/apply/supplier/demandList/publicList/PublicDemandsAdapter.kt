/*
 * Renders one RecyclerView list from the mutable cells list, where each Cell's type picks the view
 * and its data feeds the bind. When hasMore is set, one extra position past the cells shows a
 * progress row, and binding that row calls onLoadMore. upsertCell and removeCellByType send their
 * own item notifications, but changing hasMore or editing cells directly sends none.
 */
package com.normevio.ui.apply.supplier.demandList.publicList

import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.normevio.R
import com.normevio.extension.setOnSingleClick
import com.normevio.models.Demand
import com.normevio.ui.apply.supplier.demandList.DemandsItemView
import com.normevio.ui.apply.supplier.demandList.LeadBannerView
import com.normevio.ui.apply.supplier.demandList.model.DemandUI
import com.normevio.ui.apply.supplier.demandList.model.LeadBannerUI
import com.normevio.views.adapters.Cell
import com.normevio.views.atoms.LoadMoreView
import com.normevio.views.atoms.paymentRequirement.PaymentRequirementBannerModelUI
import com.normevio.views.atoms.paymentRequirement.PaymentRequirementBannerView
import com.normevio.views.base.BaseViewHolder

/**
* A [RecyclerView.Adapter] for the header, banners, [DemandUI] items and the load-more row.
*/
class PublicDemandsAdapter(
        private val currentUserId: String,
        private val onItemClick: (Demand) -> Unit,
        private val onLeadBannerClick: () -> Unit,
        private val onPaymentRequirementBannerClick: () -> Unit,
        private val onLoadMore: () -> Unit
)  : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts with one HEADER cell; since upsertCell inserts new types at index 0, a new banner
     * lands before it, e.g. [HEADER] becomes [LEAD_BANNER, HEADER].
     */
    var cells = mutableListOf<Cell>(Cell(HEADER))

    /**
     * Whether there are more items to be loaded.
     */
    var hasMore = false

    /**
     * Adds one slot for the load-more row, e.g. 5 cells with hasMore gives 6.
     */
    override fun getItemCount(): Int = cells.size + if (hasMore) 1 else 0

    /**
     * While hasMore is true, an extra position after the last cell renders as the load-more row.
     * For example, with 5 cells position 5 becomes LOADING_MORE.
     */
    override fun getItemViewType(position: Int): Int = when (position >= cells.size && hasMore) {
        true -> LOADING_MORE
        else -> cells[position].type
    }

    fun removeCellByType(type: Int) {
        // Only the first cell of that type is removed; if none exists nothing changes and no
        // notification is sent.
        val index = cells.indexOfFirst { it.type == type }
        if (index >= 0) {
            cells.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Goes through getItemViewType so the extra load-more position, which has no cell, never
        // indexes into cells.
        when (getItemViewType(position)) {
            HEADER -> { }
            LEAD_BANNER -> {
                // The cast relies on each cell's data matching its type; a mismatch throws
                // ClassCastException.
                val leadBannerUI: LeadBannerUI = cells[position].data as LeadBannerUI
                (holder.itemView as LeadBannerView).bind(
                        creditsBalance = leadBannerUI.creditsBalance,
                        action = onLeadBannerClick
                )
            }
            PAYMENT_REQUIREMENT_BANNER -> {
                (holder.itemView as PaymentRequirementBannerView).bind(
                        requirement = cells[position].data as PaymentRequirementBannerModelUI,
                        onClick = onPaymentRequirementBannerClick
                )
            }
            DEMAND -> {
                val demandUI: DemandUI = cells[position].data as DemandUI
                (holder.itemView as DemandsItemView).bind(demand = demandUI.demand, currentUserId = currentUserId, hasZen = demandUI.isLead)
                // The listener is set on every bind so a recycled view opens the demand it now
                // shows.
                holder.itemView.setOnSingleClick { onItemClick(demandUI.demand) }
            }
            LOADING_MORE -> {
                ((holder.itemView as LoadMoreView).findViewById<ProgressBar>(R.id.itemProgressbar)).apply {
                    isIndeterminate = true
                }
                // Runs each time the load-more row is bound, so every rebind of that row requests
                // another page.
                onLoadMore.invoke()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each view is built in code and wrapped in BaseViewHolder; an unknown type throws.
        return parent.context.let { context ->
            when (viewType) {
                HEADER -> BaseViewHolder(PublicDemandsHeader(context = context))
                LEAD_BANNER -> BaseViewHolder(LeadBannerView(context))
                PAYMENT_REQUIREMENT_BANNER -> BaseViewHolder(PaymentRequirementBannerView(context))
                DEMAND -> BaseViewHolder(DemandsItemView(context = context))
                LOADING_MORE -> BaseViewHolder(LoadMoreView(context = context))
                else -> throw UnsupportedOperationException("Unhandled view type : $viewType")
            }
        }
    }

/**
* Inserts or replaces an item in the [PublicDemandsAdapter]. The item will be added to the first
* position (beginning) if no cell of its type exists. If a cell of the same type exists in the list,
* it will be replaced by [cell].
*/
fun upsertCell(cell: Cell) {
    // Replacing keeps the cell's position and sends a change; only a type with no cell yet is
    // inserted at the front.
    cells.indexOfFirst { it.type == cell.type }.let { index ->
        if (index >= 0) {
            cells[index] = cell
            notifyItemChanged(index)
        } else {
            cells.add(0, cell)
            notifyItemInserted(0)
        }
    }
}

    /**
     * These values serve both as Cell.type and as RecyclerView view types.
     */
    companion object {
        private const val HEADER = 0
        private const val LEAD_BANNER = 1
        private const val PAYMENT_REQUIREMENT_BANNER = 2
        private const val DEMAND = 3
        private const val LOADING_MORE = 4
    }

}
