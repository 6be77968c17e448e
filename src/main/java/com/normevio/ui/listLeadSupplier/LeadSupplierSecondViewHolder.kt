/*
 * Binds a supplier with no rating history to a simpler card that has no stars, review, missions or
 * top badge. Every bind rewrites the views and replaces both listeners, so a recycled holder never
 * reports a previous supplier. Card and button clicks flow through the second-style handlers to
 * the nullable cardAction.
 */
package com.normevio.ui.listLeadSupplier

import android.view.View
import com.normevio.R
import com.normevio.extension.setOnSingleClick
import com.normevio.extension.setVisibleOrGone
import com.normevio.ui.listLeadSupplier.shared.LeadSupplierUi
import com.normevio.utils.UtilsView
import kotlinx.android.synthetic.main.item_lead_supplier_second.view.*

class LeadSupplierSecondViewHolder(
        val containerView: View,
        val cardAction: CardAction?
) : LeadSupplierBaseViewHolder(containerView) {

    /**
     * Card of a new supplier, who has no ratings yet. The card opens the profile; the button
     * toggles the selection.
     */
    fun onBindItemView(ui: LeadSupplierUi) {
        containerView.avatarImgVw.loadAvatar(ui.profilePictureUrl)
        containerView.nameTxtVw.text = ui.name
        UtilsView.setTextOrHide(containerView.bioTxtVw, if (ui.hasBio) ui.bio else null)
        // Same price rule as the first card: "12 €" with "/h" gives "12 € /h", and a null price
        // hands null to setTextOrHide.
        UtilsView.setTextOrHide(containerView.priceTxtVw, ui.priceText?.let { it + " " + (ui.unitText ?: "") })
        containerView.distanceTxtVw.text = ui.distance
        containerView.professionalImgVw.setVisibleOrGone(ui.isProfessional)
        containerView.identityCheckedImgVw.setVisibleOrGone(ui.hasIdentityChecked)
        containerView.selectBtn.setText(if (ui.isSelected) R.string.list_lead_supplier_item_selected else R.string.list_lead_supplier_item_select)
        containerView.selectBtn.isSelected = ui.isSelected
        // The position handler reads the holder's position at click time, while the select handler
        // keeps this bind's ui.
        containerView.selectBtn.setOnSingleClick(LeadSupplierSecondPositionHandler(this))
        containerView.setOnSingleClick(LeadSupplierSecondSelectHandler(this, ui))
    }
}
