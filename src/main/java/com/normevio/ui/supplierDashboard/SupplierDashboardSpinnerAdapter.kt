/*
 * Serves a spinner whose row 0 is an empty, disabled placeholder, with the added strings shown
 * from row 1 onward, so every row index is one ahead of the stored index.
 */
package com.normevio.ui.supplierDashboard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.normevio.R

class SupplierDashboardSpinnerAdapter(context: Context) : ArrayAdapter<String>(context, 0) {

    private val layoutInflater = LayoutInflater.from(context)

    override fun getItem(position: Int): String? {
        // Skip the first item which is the placeholder
        if (position == 0) return null
        // Row 1 returns stored item 0, row 2 returns item 1, and so on.
        return super.getItem(position - 1)
    }

    override fun getCount(): Int {
        // One extra row for the placeholder, so 12 stored names give 13 rows.
        return super.getCount() + 1
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A fresh dropdown row is inflated on every call, and convertView is not reused here.
        val view = layoutInflater.inflate(R.layout.simple_spinner_dropdown_item, parent, false)
        // For the placeholder row getItem returns null, so the text view keeps whatever text the
        // layout defines.
        getItem(position)?.let { item ->
            view.findViewById<TextView>(R.id.itemTextView).text = item
        }
        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The closed spinner view reuses convertView when one is passed in.
        val view = convertView ?: layoutInflater.inflate(R.layout.supplier_dashboard_spinner_item, parent, false)
        getItem(position)?.let { item ->
            view.findViewById<TextView>(R.id.itemTextView).text = item
        }
        return view
    }

    override fun isEnabled(position: Int): Boolean {
        // Disable the first item (placeholder)
        return position != 0
    }
}
