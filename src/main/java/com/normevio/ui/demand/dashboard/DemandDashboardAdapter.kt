/*
 * Turns a demand and its propositions into a RecyclerView list of typed rows. buildCells reads
 * demand, propositions, userId and minPropositions and fills cells. getItemViewType exposes each
 * row's type, onCreateViewHolder makes a view for that type, and onBindViewHolder fills
 * proposition, declined and information rows. The cells are built only in init and by buildCells,
 * so after changing demand or propositions a caller has to call buildCells and then notify the
 * adapter. Clicks on a proposition row or the show-more row go to DashboardAction.
 */
package com.normevio.ui.demand.dashboard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.normevio.R
import com.normevio.models.Demand
import com.normevio.models.Proposition
import com.normevio.utils.picture.UtilsPicture
import com.normevio.views.base.BaseViewHolder
import com.normevio.views.custom.PropositionMessageView
import com.normevio.views.custom.PropositionSummaryView
import com.normevio.views.listeners.OnSingleClickListener

class DemandDashboardAdapter(
    private val context: Context,
    private val action: DashboardAction,
    var demand: Demand,
    private var userId: String?,
    var propositions: List<Proposition>?,
    private val minPropositions: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only buildCells writes it, so its size is the item count.
     */
    private val cells: MutableList<Cell>

    override fun getItemCount(): Int {
        return cells.size
    }

    /**
     * Assigned before buildCells runs, and buildCells clears it first, so calling buildCells again
     * replaces the rows rather than appending.
     */
    init {
        cells = ArrayList<Cell>()
        buildCells()
    }

    /**
     * Receives row clicks: a proposition row passes its Proposition, and the show-more row passes
     * nothing.
     */
    interface DashboardAction {
        fun onPropositionClicked(proposition: Proposition)
        fun onShowMoreClicked()
    }

    override fun getItemViewType(position: Int): Int {
        return cells[position].type
    }

    // Cell types: 0 loading, 1 proposition, 2 information, 3 show more, 4 declined proposition
    fun buildCells() {

        cells.clear()

        // If no proposition at all display loading
        if (propositions == null) {
            cells.add(Cell(0))
            return
        }

        // Rules for visibility of items
        val isAccepted = propositions!!.any { t-> t.isBooked  }
        // A null userId or an id that does not match the owner gives the supplier view.
        val viewType = if (userId != null && userId.equals(demand.user.id)) "CUSTOMER" else "SUPPLIER"

        // Once a proposition is booked, a single one is listed
        val nbToDisplayMax = if (isAccepted) 1 else 10
        val nbToDisplayMin = minPropositions

        if (viewType == "CUSTOMER") {
            // Customer only: Display closed demand/proposition information
            when (demand.state!!) {
                "cancelled" -> cells.add(Cell(2, PropositionInformationDisplay(context.getString(R.string.demand_cancelled_customer))))
                "deleted" -> cells.add(Cell(2, PropositionInformationDisplay(context.getString(R.string.demand_deleted_customer))))
            }

            if (propositions!!.isNotEmpty()) {
                // Include in the limit of elements to be displayed the total number of elements including the accepted
                var count = 0
                // Stops at the cap or at the end of the list; e.g. 3 propositions give 3 rows, and
                // 12 unbooked give 10.
                for (i in 0..nbToDisplayMax-1) {
                    if (count >= propositions!!.size)
                        break
                    if (propositions!![count].isDeclined && viewType == "SUPPLIER")
                        cells.add(Cell(4, propositions!![count]))
                    else
                        cells.add(Cell(1, propositions!![count]))
                    count++
                }
                // Add the show more button if necessary
                if ((propositions!![0].isBooked && propositions!!.size > 1 || propositions!!.size > nbToDisplayMax || propositions!!.size < nbToDisplayMin)) {
                    cells.add(Cell(3))
                }
            }
        } else { // Supplier
            // The supplier view lists only the first proposition, after a deleted notice if there
            // is one.
            if (propositions!!.size > 0) {
                val state = demand.state
                val proposition = propositions!![0]

                if ("deleted" == state) {
                    cells.add(Cell(2, PropositionInformationDisplay(context.getString(R.string.demand_deleted_supplier))))
                }

                if (proposition.isDeclined && viewType == "SUPPLIER") {
                    cells.add(Cell(4, proposition))
                }  else
                    cells.add(Cell(1, proposition))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder, which always wraps in BaseViewHolder, so the
        // cast holds.
        val vh = holder as BaseViewHolder

        val cell: Cell
        val type = getItemViewType(position)
        // Types 0 and 3 need no binding because their views are complete when created.
        when (type) {
            2 -> {
                cell = cells[position]
                val information = cell.data as PropositionInformationDisplay
                val messageView = vh.itemView as PropositionMessageView
                messageView.propositionMessageTxtVw.text = information.text
            }
            1, 4 -> {
                cell = cells[position]
                val proposition = cell.data as Proposition

                if (type == 1) {
                    val summaryView = vh.itemView  as PropositionSummaryView
                    summaryView.bindProposition(proposition, demand.isEvaluated, proposition.supplier.user)
                    // Action on item
                    vh.itemView.setOnClickListener(object: OnSingleClickListener() {
                        override fun onSingleClick(v: View) {
                            action.onPropositionClicked(proposition)
                        }
                    })
                } else { // declined
                    val input = vh.itemView as PropositionDeclinedView
                    val user = proposition.supplier.user
                    // Throws if the supplier has no user.
                    var profileUrl = user!!.profilePictureUrl
                    val name = user.firstName
                    // Bind Avatar
                    UtilsPicture.postLoadImageFit(
                        input.findViewById<View>(R.id.avatarImageView) as ImageView,
                        profileUrl,
                        "avatar"
                    )
                    // Bind name
                    val txtName = input.findViewById<View>(R.id.nameTextView) as TextView
                    txtName.text = name
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder
        when (viewType) {
            1 -> holder = BaseViewHolder(PropositionSummaryView(parent.context))
            3 -> {
                // The click is set once at creation because the show-more action does not depend
                // on position.
                val tvBtn = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_show_more_deal, parent,
                    false
                ) as TextView
                tvBtn.setOnClickListener(object: OnSingleClickListener() {
                    override fun onSingleClick(v: View) {
                        action.onShowMoreClicked()
                    }

                })
                holder = BaseViewHolder(tvBtn)
            }
            0 -> holder = BaseViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_loading, parent,
                    false
                ) as ProgressBar
            )
            2 -> {
                holder = BaseViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_dashboard_message,
                        parent,
                        false
                    ) as PropositionMessageView
                )
            }
            4 -> {
                holder = BaseViewHolder(
                    PropositionDeclinedView(parent.context)
                )
            }
            else -> throw UnsupportedOperationException("Unhandled viewType :$viewType")
        }

        return holder
    }
}
