/*
 * Wraps a DemandItemView and reports a tap anywhere on the row to the listener as the holder's
 * current adapter position.
 */
package com.normevio.views.adapters.demandListing

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.normevio.views.listeners.OnRecyclerViewClickListener

class DemandItemVH(
        val demandItemView: DemandItemView,
        val clickListener: OnRecyclerViewClickListener
) : RecyclerView.ViewHolder(demandItemView), View.OnClickListener {
    init {
        demandItemView.setOnClickListener(this)
    }


    override fun onClick(v: View) {
        clickListener.onItemClick(adapterPosition)
    }
}
