/*
 * Holds one TruncatedListItemView and reports clicks by adapter position.
 */
package com.normevio.ui.fieldOfExpertise.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.normevio.views.atoms.TruncatedListItemView
import com.normevio.views.listeners.OnRecyclerViewClickListener

class TruncatedItemVH(itemView: TruncatedListItemView, private val listener: OnRecyclerViewClickListener?)
    : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    override fun onClick(v: View) {
        // The adapter sets this holder as the click listener on every bind; with a null listener,
        // clicks do nothing.
        listener?.onItemClick(adapterPosition)
    }
}
