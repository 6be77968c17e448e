/*
 * Click listener that reports the holder's current position to its card action, if the holder has
 * one.
 */
package com.normevio.ui.listLeadSupplier

import android.view.View

class LeadSupplierFirstPositionHandler(val holder: LeadSupplierFirstViewHolder) : (View) -> Unit {
    override fun invoke(view: View) {
        holder.cardAction?.onPositionClicked(holder.position)
    }
}
