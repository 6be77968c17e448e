/*
 * Keeps the row's context for string lookups and defines the limit: indexes from 3 on count as
 * beyond it.
 */
package com.normevio.ui.supplierCategories

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SupplierCategoriesItem(context: Context, itemView: View)
    : RecyclerView.ViewHolder(itemView) {
    val context = context
    internal fun isBeyondLimit(index: Int): Boolean {
        return index >= 3
    }

}
