/*
 * Feeds a RecyclerView with lead supplier cards followed by exactly one footer row.
 * getItemViewType picks a type from the position, onCreateViewHolder inflates the matching layout
 * and passes cardAction to the card holders, and onBindViewHolder fills only the supplier rows.
 * With a null or empty list, only the footer is shown.
 */
package com.normevio.ui.listLeadSupplier

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.normevio.R
import com.normevio.ui.listLeadSupplier.shared.LeadSupplierUi

class ListLeadSupplierAdapter(val cardAction: CardAction) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Assigned from outside; null counts as zero suppliers.
     */
    var suppliers: List<LeadSupplierUi>? = null

    companion object {
        private const val FIRST_TYPE = 1
        private const val SECOND_TYPE = 2
        private const val FOOTER_TYPE = 0
    }

    // One extra item for the footer after the suppliers
    override fun getItemCount(): Int =
        suppliers?.size?.plus(1) ?: 1

    override fun getItemViewType(position: Int): Int {
        if (position < (suppliers?.size ?: 0)) {
            val lead = suppliers?.get(position)
            // If isNewStooter is false, the row uses FIRST_TYPE; if it is true or null, it uses
            // SECOND_TYPE.
            return if (lead?.isNewStooter == false) FIRST_TYPE else SECOND_TYPE
        }

        // Every position at or past the list size is the footer; with 3 suppliers, position 3 is
        // the footer.
        return FOOTER_TYPE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast throws ClassCastException for any holder that does not extend
        // LeadSupplierBaseViewHolder.
        val baseHolder = holder as LeadSupplierBaseViewHolder
        val listSize = suppliers?.size ?: 0
        // The footer position fails this check, so the footer holder is never bound.
        if (position < listSize) {
            when (baseHolder) {
                is LeadSupplierFirstViewHolder -> baseHolder.onBindItemView(suppliers?.get(position) as LeadSupplierUi)
                is LeadSupplierSecondViewHolder -> baseHolder.onBindItemView(suppliers?.get(position) as LeadSupplierUi)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            FOOTER_TYPE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_lead_supplier_footer, parent, false)
                LeadSupplierFooterViewHolder(view)
            }
            SECOND_TYPE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_lead_supplier_second, parent, false)
                LeadSupplierSecondViewHolder(view, cardAction)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_lead_supplier_first, parent, false)
                LeadSupplierFirstViewHolder(view, cardAction)
            }
        }
    }
}
