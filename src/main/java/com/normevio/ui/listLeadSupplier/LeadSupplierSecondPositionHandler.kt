/*
 * Click listener that reports the new-supplier holder's current position to its card action, if it
 * has one.
 */
package com.normevio.ui.listLeadSupplier

import android.view.View

class LeadSupplierSecondPositionHandler(val holder: LeadSupplierSecondViewHolder) : (View) -> Unit {
    override fun invoke(view: View) {
        holder.cardAction?.onPositionClicked(holder.position)
    }
}
