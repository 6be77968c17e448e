/*
 * Binds proposed services to grid cells built from CrossSellItemView and reports a tapped cell's
 * friendlyId through the listener the activity supplies. The items list is set from outside,
 * followed by a full refresh, and while it is null the grid is empty.
 */
package com.normevio.ui.crossSell

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.normevio.views.base.BaseViewHolder
import kotlinx.android.synthetic.main.item_cross_sell.view.*

class CrossSellListAdapter(
        private val itemClickListener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<ProposedServiceUi>? = null

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        items?.let {
            // Skips a position past the end of the list, for example when items was swapped before
            // a rebind.
            if (position < it.size) {
                val proposedService = it[position]
                with(holder.itemView as CrossSellItemView) {
                    icon.setImageResource(proposedService.image)
                    title.text = proposedService.title
                    price.text = proposedService.price
                    // The listener is set on every bind, so a recycled cell reports the service it
                    // now shows.
                    setOnClickListener {
                        itemClickListener.onItemClick(proposedService.friendlyId)
                    }
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BaseViewHolder(CrossSellItemView(parent.context))
    }

    interface OnItemClickListener {
        fun onItemClick(friendlyId: String)
    }

}
