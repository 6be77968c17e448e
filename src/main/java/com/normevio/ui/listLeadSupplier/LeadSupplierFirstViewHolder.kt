package com.normevio.ui.listLeadSupplier

import android.view.View

/**
 * cardAction may be null; its handlers then drop clicks without effect.
 */
class LeadSupplierFirstViewHolder(
        val containerView: View,
        val cardAction: CardAction?
) : LeadSupplierBaseViewHolder(containerView)
