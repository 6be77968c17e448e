/*
 * Click listener that passes the bound supplier's id and mission count to the holder's card
 * action, and does nothing when the holder has none.
 */
package com.normevio.ui.listLeadSupplier

import android.view.View
import com.normevio.ui.listLeadSupplier.shared.LeadSupplierUi

class LeadSupplierFirstSelectHandler(val holder: LeadSupplierFirstViewHolder, val ui: LeadSupplierUi) : (View) -> Unit {
    override fun invoke(view: View) {
        holder.cardAction?.onSupplierSelected(ui.id, ui.missionCount)
    }
}
