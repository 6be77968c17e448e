/*
 * Click listener that passes the bound supplier's id and mission count to the new-supplier
 * holder's card action; nothing happens without one.
 */
package com.normevio.ui.listLeadSupplier

import android.view.View
import com.normevio.ui.listLeadSupplier.shared.LeadSupplierUi

class LeadSupplierSecondSelectHandler(val holder: LeadSupplierSecondViewHolder, val ui: LeadSupplierUi) : (View) -> Unit {
    override fun invoke(view: View) {
        holder.cardAction?.onSupplierSelected(ui.id, ui.missionCount)
    }
}
