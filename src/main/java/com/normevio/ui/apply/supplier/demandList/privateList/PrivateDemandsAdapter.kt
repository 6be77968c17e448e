/*
 * Feeds a RecyclerView from a list of typed cells: a header, optional lead, unavailability and
 * payment-requirement banners, demand rows, and a trailing load-more row while hasMore is true.
 * Each Cell carries an int type that selects both the view built in onCreateViewHolder and the
 * model cast in onBindViewHolder, and binding hands the constructor's callbacks to those views.
 * addOrReplaceCell and removeCellByViewType change cells and send the matching notify call.
 */
package com.normevio.ui.apply.supplier.demandList.privateList

import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.normevio.R
import com.normevio.extension.setOnSingleClick
import com.normevio.models.Demand
import com.normevio.ui.apply.supplier.demandList.DemandsItemView
import com.normevio.ui.apply.supplier.demandList.LeadBannerView
import com.normevio.ui.apply.supplier.demandList.UnavailabilityBannerView
import com.normevio.ui.apply.supplier.demandList.model.DemandUI
import com.normevio.ui.apply.supplier.demandList.model.LeadBannerUI
import com.normevio.ui.apply.supplier.demandList.model.UnavailabilityBannerUI
import com.normevio.views.adapters.Cell
import com.normevio.views.atoms.LoadMoreView
import com.normevio.views.atoms.paymentRequirement.PaymentRequirementBannerModelUI
import com.normevio.views.atoms.paymentRequirement.PaymentRequirementBannerView
import com.normevio.views.base.BaseViewHolder

class PrivateDemandsAdapter(
    private val currentUserId: String?,
    private val onItemClick: (Demand) -> Unit,
    private val onLoadMore: () -> Unit,
    private val onLeadBannerClick: () -> Unit,
    private val onUnavailabilityBannerClick: () -> Unit,
    private val onPaymentRequirementBannerClick: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // The header cell is always present at the top
    var cells: MutableList<Cell> = mutableListOf(Cell(0))
    /**
     * When true, getItemCount adds one position past the cells for the load-more row; setting it
     * sends no notify call by itself.
     */
    var hasMore: Boolean = false

    override fun getItemCount(): Int {
        // Example: a header, a banner and two demands with hasMore true give 5 positions, the last
        // being the load-more row.
        return cells.size + if (hasMore) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        // When hasMore is set, an extra position after the last cell shows the load-more row.
        return if (position >= cells.size && hasMore) {
            5
        } else {
            cells[position].type
        }
    }

    /**
     * The view types 0 to 5 must match the types stored in cells and the 5 returned for the
     * load-more position; any other type throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            0 -> BaseViewHolder(PrivateDemandsHeader(parent.context))
            1 -> BaseViewHolder(LeadBannerView(parent.context))
            2 -> BaseViewHolder(UnavailabilityBannerView(parent.context))
            3 -> BaseViewHolder(PaymentRequirementBannerView(parent.context))
            4 -> BaseViewHolder(DemandsItemView(parent.context))
            5 -> BaseViewHolder(LoadMoreView(parent.context))
            else -> {
                throw UnsupportedOperationException("Unhandled view type : $viewType")
            }
        }

    /**
     * Type 0, the header, has no branch, so it is created but never bound. Each branch casts the
     * cell's data to the model for its type, so a cell whose data does not match its type fails
     * with a ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            1 -> {
                val leadBannerUi = cells[position].data as LeadBannerUI
                (holder.itemView as LeadBannerView).bind(leadBannerUi.creditsBalance, onLeadBannerClick)
            }
            2 -> {
                val unavailabilityUi = cells[position].data as UnavailabilityBannerUI
                (holder.itemView as UnavailabilityBannerView).bind(unavailabilityUi.daysCount, onUnavailabilityBannerClick)
            }
            3 -> {
                val paymentRequirement = cells[position].data as PaymentRequirementBannerModelUI
                (holder.itemView as PaymentRequirementBannerView).bind(paymentRequirement, onPaymentRequirementBannerClick)
            }
            4 -> {
                val demandUI = cells[position].data as DemandUI
                (holder.itemView as DemandsItemView).bind(demandUI.demand, currentUserId, demandUI.isLead)
                // The listener is set on every bind because holders are recycled and must capture
                // the demand now at this position.
                holder.itemView.setOnSingleClick { onItemClick(demandUI.demand) }
            }
            5 -> {
                (holder.itemView as LoadMoreView).findViewById<ProgressBar>(R.id.itemProgressbar).isIndeterminate = true
                // Runs each time the load-more row is bound, so the callback can fire again
                // whenever that row is rebound.
                onLoadMore()
            }
        }
    }

    fun addOrReplaceCell(cell: Cell) {
        // Matches on type only, so for a type with several cells, such as demands, only the first
        // one is replaced.
        val cellIndex = cells.indexOfFirst { it.type == cell.type }
        if (cellIndex < 0) {
            // A type not yet present goes in at index 0, ahead of every existing cell.
            cells.add(0, cell)
            notifyItemInserted(0)
        } else {
            cells[cellIndex] = cell
            notifyItemChanged(cellIndex)
        }
    }

    fun removeCellByViewType(viewType: Int) {
        // Removes only the first cell of that type and does nothing when none exists.
        val cellIndex = cells.indexOfFirst { it.type == viewType }
        if (cellIndex >= 0) {
            cells.removeAt(cellIndex)
            notifyItemRemoved(cellIndex)
        }
    }
}
