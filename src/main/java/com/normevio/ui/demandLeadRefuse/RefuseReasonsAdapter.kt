/*
 * Shows an array of reason labels as TextView rows in a RecyclerView and reports taps by position
 * through onClickItem. Each row is bound with its label, and its click handler is set at bind
 * time.
 */
package com.normevio.ui.demandLeadRefuse

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.normevio.R
import com.normevio.extension.setOnSingleClick

class RefuseReasonsAdapter(
    private val items: Array<String>,
    private val onClickItem: (position: Int) -> Unit
) : RecyclerView.Adapter<RefuseReasonsAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        with(holder) {
            textView.text = items[position]
            // Reads adapterPosition at tap time rather than capturing position, so the reported
            // index follows the row's current place.
            textView.setOnSingleClick {
                onClickItem(adapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The layout's root must be a TextView, or this cast throws.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_demand_lead_refuse_item, parent, false) as TextView
        return ViewHolder(view, onClickItem)
    }

    /**
     * Holds the row's TextView, whose text and click handler are set in onBindViewHolder.
     */
    class ViewHolder(val textView: TextView, val onClickItem: (position: Int) -> Unit) : RecyclerView.ViewHolder(textView), View.OnClickListener {
        override fun onClick(view: View?) {
            onClickItem(adapterPosition)
        }
    }
}
