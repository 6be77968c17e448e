/*
 * Adapts a flat list of typed cells into rows: type 0 holds a category name header,
 * packageViewType holds a PackageCategory, and any other type shows the fixed extra entry. It also
 * implements the sticky header interface, so HeaderItemDecoration can find the header above any
 * position and draw a copy of it. Taps on package and extra rows go to the Listener.
 */
package com.normevio.ui.requestService

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.normevio.R
import com.normevio.models.servicepackaged.PackageCategory
import com.normevio.utils.UtilsView
import com.normevio.views.adapters.Cell
import com.normevio.views.adapters.HeaderItemDecoration
import com.normevio.views.atoms.BITSView
import com.normevio.views.atoms.FilterTextView
import com.normevio.views.atoms.SingleTextView
import com.normevio.views.base.BaseViewHolder

class RequestServiceAdapter(
    val context: Context,
    val listener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), HeaderItemDecoration.StickyHeaderInterface {

    interface Listener {
        fun onPackageClicked(packageId: String)
        fun onBalmClicked()
    }

    /**
     * The activity fills this list directly and must call notifyDataSetChanged afterwards.
     */
    var cells: MutableList<Cell> = mutableListOf()
    val packageViewType = 1
    val balmViewType = 2

    /** View Override **/
    override fun getItemCount(): Int = cells.size
    override fun getItemViewType(position: Int): Int = cells[position].type

    /**
     * Any view type other than 0 or packageViewType gets a BITSView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> BaseViewHolder(FilterTextView(parent.context))
            packageViewType -> BaseViewHolder(SingleTextView(parent.context))
            else -> BaseViewHolder(BITSView(parent.context))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val cell = cells[position]
        when (cell.type) {
            0 -> UtilsView.setTextOrHide((holder.itemView as FilterTextView).textVw, cell.data as String)
            packageViewType -> {
                // A cell of packageViewType must carry a PackageCategory, or this cast throws.
                val packageCategory = cell.data as PackageCategory
                (holder.itemView as SingleTextView).setText(packageCategory.name)
                // The listener is set again on each bind, so a recycled view reports the package
                // it currently shows.
                holder.itemView.setOnClickListener { listener.onPackageClicked(packageCategory.id) }
            }
            else -> {
                val itemVw = holder.itemView as BITSView
                itemVw.setTitle(context.getString(R.string.request_service_balm_title))
                itemVw.setOnClickListener { listener.onBalmClicked() }
            }
        }
    }

    /** Header Decoration Override **/
    override fun isHeaderPosition(position: Int): Boolean = cells[position].type == 0
    override fun bindHeaderData(view: View, position: Int) {
        val cell = cells[position]
        // The cast matches the view made by createHeaderView.
        view as FilterTextView
        UtilsView.setTextOrHide(view.textVw, cell.data as String)
    }
    // Walks back to the nearest header cell; -1 when there is none.
    override fun getHeaderPositionForItem(position: Int): Int {
        // With cells [H, P, P, H, P], position 2 gives 0, position 4 gives 3, and a header at
        // position 3 returns 3 itself.
        var pos = position
        while (cells[pos].type != 0) {
            pos--
            if (pos < 0) break
        }
        return pos
    }
    override fun createHeaderView(position: Int, parent: ViewGroup): View = FilterTextView(parent.context)
}
