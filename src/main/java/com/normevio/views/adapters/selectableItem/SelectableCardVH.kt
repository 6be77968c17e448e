/*
 * Card row holder that is registered as the card's click listener and passes its current adapter
 * position to the given OnRecyclerViewClickListener. With a null listener, clicks are ignored.
 */
package com.normevio.views.adapters.selectableItem

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.normevio.views.atoms.SelectableCardView
import com.normevio.views.listeners.OnRecyclerViewClickListener

class SelectableCardVH(itemView: SelectableCardView, private val listener: OnRecyclerViewClickListener?) :
    RecyclerView.ViewHolder(itemView), View.OnClickListener {
    override fun onClick(v: View) {
        listener?.onItemClick(adapterPosition)
    }
}
