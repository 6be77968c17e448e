/*
 * Binds a supplier with a rating history to its list card and wires the card's two click targets.
 * Each bind rewrites every view from the given LeadSupplierUi and installs fresh listeners, so a
 * recycled holder shows and reports only the latest supplier. Card clicks go through
 * LeadSupplierFirstSelectHandler and button clicks through LeadSupplierFirstPositionHandler, and
 * both end at the nullable cardAction.
 */
package com.normevio.ui.listLeadSupplier

import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import com.normevio.R
import com.normevio.extension.setOnSingleClick
import com.normevio.extension.setVisibleOrGone
import com.normevio.ui.listLeadSupplier.shared.LeadSupplierUi
import com.normevio.utils.UtilsView
import kotlinx.android.synthetic.main.item_lead_supplier_first.view.*

class LeadSupplierFirstViewHolder(
        val containerView: View,
        val cardAction: CardAction?
) : LeadSupplierBaseViewHolder(containerView) {

    /**
     * Card of a supplier with a history: rating, missions and last review. The card opens the
     * profile; the button toggles the selection.
     */
    fun onBindItemView(ui: LeadSupplierUi) {
        containerView.avatarImgVw.loadAvatar(ui.profilePictureUrl)
        containerView.nameTxtVw.text = ui.name
        containerView.ratingBar.rating = ui.evalAvg
        // The stars and the evaluation count on the next line appear only when hasEval is set,
        // although evalAvg is written either way.
        containerView.ratingBar.setVisibleOrGone(ui.hasEval)
        UtilsView.setTextOrHide(containerView.evalCountTxtVw, if (ui.hasEval) ui.evalCountText else null)
        UtilsView.setTextOrHide(containerView.bioTxtVw, if (ui.hasBio) ui.bio else null)
        // With priceText "12 €" and unitText "/h" this gives "12 € /h". A null unit leaves "12 € "
        // with a trailing space, and a null price hands null to setTextOrHide.
        UtilsView.setTextOrHide(containerView.priceTxtVw, ui.priceText?.let { it + " " + (ui.unitText ?: "") })
        containerView.distanceTxtVw.text = ui.distance
        containerView.superStooterImgVw.setVisibleOrGone(ui.isSuperStooter)
        containerView.professionalImgVw.setVisibleOrGone(ui.isProfessional)
        containerView.identityCheckedImgVw.setVisibleOrGone(ui.hasIdentityChecked)
        containerView.missionsTxtVw.text = ui.missionCount.toString()
        // The review block is visible only when both conditions hold, yet its fields below are
        // filled whenever lastReview exists.
        containerView.lastRatingVw.setVisibleOrGone(ui.hasLastEvalInTheFieldOfExpertise && ui.lastReview != null)
        ui.lastReview?.let {
            ((containerView.lastRatingVw findCachedView R.id.reviewerNameTxtVw) as TextView).text = it.reviewerName
            ((containerView.lastRatingVw findCachedView R.id.reviewDateTxtVw) as TextView).text = it.date
            ((containerView.lastRatingVw findCachedView R.id.reviewCommentTxtVw) as TextView).text = it.comment
            ((containerView.lastRatingVw findCachedView R.id.reviewRatingBar) as RatingBar).rating = it.evalAvg
        }
        containerView.selectBtn.setText(if (ui.isSelected) R.string.list_lead_supplier_item_selected else R.string.list_lead_supplier_item_select)
        containerView.selectBtn.isSelected = ui.isSelected
        // Both listeners are replaced on every bind. The select handler captures this bind's ui,
        // while the position handler reads the holder's position only when the click happens.
        containerView.selectBtn.setOnSingleClick(LeadSupplierFirstPositionHandler(this))
        containerView.setOnSingleClick(LeadSupplierFirstSelectHandler(this, ui))
    }
}
