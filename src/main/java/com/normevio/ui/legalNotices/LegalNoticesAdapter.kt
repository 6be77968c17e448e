/*
 * Binds each notice string to an inflated TextView row and reports taps, by row index, to the
 * onClickItem callback supplied by the activity.
 */
package com.normevio.ui.legalNotices

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.normevio.R
import com.normevio.extension.setOnSingleClick

class LegalNoticesAdapter(private val notices: Array<String>, private val onClickItem: (Int) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = notices.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates LegalNoticesViewHolder, so this cast holds.
        val viewHolder = holder as LegalNoticesAdapter.LegalNoticesViewHolder
        viewHolder.titleView.text = notices[position]
        // adapterPosition is read when the row is tapped, not when it is bound, so it reflects the
        // row's current position.
        viewHolder.titleView.setOnSingleClick { viewHolder.onClickItem(viewHolder.adapterPosition) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int) = LegalNoticesAdapter.LegalNoticesViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.view_legal_notice_item, parent, false) as TextView,
        onClickItem
    )

    class LegalNoticesViewHolder(
        val titleView: TextView,
        val onClickItem: (Int) -> Unit
    ) : RecyclerView.ViewHolder(titleView), View.OnClickListener {
        override fun onClick(v: View) {
            onClickItem(adapterPosition)
        }
    }
}
