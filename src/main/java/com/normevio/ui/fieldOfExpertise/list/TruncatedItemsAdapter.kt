/*
 * Renders TruncatedListingItem rows, each with its title and its names joined by commas. The list
 * is cut off where the view reports truncation and then ends with a highlighted count chip. The
 * adapter is also its own OnRecyclerViewClickListener: holders report positions, and onItemClick
 * turns them into item ids for the outer listener.
 */
package com.normevio.ui.fieldOfExpertise.list

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.normevio.R
import com.normevio.RoundedBackgroundSpan
import com.normevio.modelsView.TruncatedListingItem
import com.normevio.views.atoms.TruncatedListItemView
import com.normevio.views.listeners.OnClickItemWithIdListener
import com.normevio.views.listeners.OnRecyclerViewClickListener

class TruncatedItemsAdapter(private val listener: OnClickItemWithIdListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnRecyclerViewClickListener {

    /**
     * getItemCount and binding read this list directly, so positions index straight into it.
     */
    var items: ArrayList<TruncatedListingItem> = ArrayList()

    override fun getItemCount(): Int = items.size

    override fun onItemClick(position: Int) {
        listener.onClick(items[position].id)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates TruncatedItemVH.
        val vh = holder as TruncatedItemVH
        val title = items[position].title
        val names = items[position].itemNames
        val truncatedListItemView: TruncatedListItemView = vh.itemView as TruncatedListItemView
        truncatedListItemView.findViewById<TextView>(R.id.titleTxtVw).text = title
        val truncatedListingTxtVw: TextView =
            truncatedListItemView.findViewById(R.id.truncatedListingTxtVw)

        val size: Int = names.size
        val ssb: SpannableStringBuilder = SpannableStringBuilder()
        // Trace with names [A, B, C, D] where isTruncated(2) is true. A gets ", " and B gets " "
        // because the next index is truncated. At i=2 the text becomes plus_count with "2" (size
        // minus i), and the loop stops. If nothing is truncated, only the last name has no
        // separator.
        for (i in 0 until size) {
            var string = names[i]
            when {
                truncatedListItemView.isTruncated(i) -> {
                    string = truncatedListItemView.context
                        .getString(R.string.plus_count,
                            (size - i).toString())
                }
                truncatedListItemView.isTruncated(i + 1) -> string += " "
                i != size - 1 -> string += ", "
            }
            ssb.append(string)
            if (truncatedListItemView.isTruncated(i)) {
                // The span covers just the appended count text, measured back from the builder's
                // end.
                ssb.setSpan(RoundedBackgroundSpan(truncatedListItemView.context),
                    ssb.length - string.length, ssb.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                break
            }
        }
        truncatedListingTxtVw.text = ssb
        // Set on each bind, so recycled views always route clicks to their current holder.
        vh.itemView.setOnClickListener(vh)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context

        val itemView = TruncatedListItemView(context)
        // Passing the adapter itself sends holder clicks to onItemClick, which maps the position
        // to an id.
        return TruncatedItemVH(itemView, this)
    }

}
