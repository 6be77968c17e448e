/*
 * Holds a BrowseCardView and forwards each click, as the holder's current adapter position, to an
 * optional OnRecyclerViewClickListener.
 */
package com.normevio.views.adapters.browseCard

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.normevio.views.atoms.BrowseCardView
import com.normevio.views.listeners.OnRecyclerViewClickListener

class BrowseCardVH(
    itemView: BrowseCardView,
    val clickListener: OnRecyclerViewClickListener?
) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    override fun onClick(v: View) {
        // With a null listener the click is ignored.
        clickListener?.onItemClick(adapterPosition)
    }
}
