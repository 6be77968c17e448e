package com.normevio.ui.listLeadSupplier

import android.view.View

/**
 * Same shape as the first holder; cardAction may be null.
 */
class LeadSupplierSecondViewHolder(
        val containerView: View,
        val cardAction: CardAction?
) : LeadSupplierBaseViewHolder(containerView)
