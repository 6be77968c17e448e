/*
 * Common parent type for the supplier list's card holders and its footer holder.
 */
package com.normevio.ui.listLeadSupplier

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class LeadSupplierBaseViewHolder(containerView: View) : RecyclerView.ViewHolder(containerView)
