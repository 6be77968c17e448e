/*
 * Shows a full-width alert banner with an icon and a message for a
 * PaymentRequirementBannerModelUI. displayRequirement picks the icon, chooses either the model's
 * message or a localized default, and bolds a known phrase in the text before putting it in the
 * inflated views. bind calls displayRequirement and then attaches a click callback, so it can be
 * called again to refresh the banner.
 */
package com.normevio.views.atoms.paymentRequirement

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R
import com.normevio.extension.setOnSingleClick

class PaymentRequirementBannerView : ConstraintLayout {

    /**
     * Both constructors repeat the same setup: full width, wrapped height, inflated child layout
     * and alert background, so any change must be made in both.
     */
    constructor(context: Context) : super(context) {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        inflate(context, R.layout.view_payment_requirement_banner, this)
        setBackgroundResource(R.color.colorBackgroundAlert)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        inflate(context, R.layout.view_payment_requirement_banner, this)
        setBackgroundResource(R.color.colorBackgroundAlert)
    }

    fun displayRequirement(requirement: PaymentRequirementBannerModelUI) {
        // The identity check and the ID document share the ID card icon; only the additional
        // document uses a different one.
        val iconResource = when (requirement.documentType) {
            PaymentRequirementBannerModelUI.DocumentType.IDENTITY_CHECK,
            PaymentRequirementBannerModelUI.DocumentType.ID_DOCUMENT -> R.drawable.ic_id_card
            PaymentRequirementBannerModelUI.DocumentType.ADDITIONAL_DOCUMENT -> R.drawable.ic_note
        }
        // A non-null message from the model takes priority, and its straight apostrophes are
        // replaced with U+2019. Otherwise a default string is chosen from the document type and
        // isError, which gives six possible texts.
        val textMessage = requirement.message?.replace("'", "\u2019") ?: when (requirement.documentType) {
            PaymentRequirementBannerModelUI.DocumentType.IDENTITY_CHECK -> if (requirement.isError) context.getString(R.string.apply_payment_requirement_identity_check_error) else context.getString(R.string.apply_payment_requirement_identity_check)
            PaymentRequirementBannerModelUI.DocumentType.ID_DOCUMENT -> if (requirement.isError) context.getString(R.string.apply_payment_requirement_document_id_error) else context.getString(R.string.apply_payment_requirement_document_id)
            PaymentRequirementBannerModelUI.DocumentType.ADDITIONAL_DOCUMENT -> if (requirement.isError) context.getString(R.string.apply_payment_requirement_document_additional_error) else context.getString(R.string.apply_payment_requirement_document_additional)
        }

        // Only one phrase is bolded: the ID phrase is tried first and the additional phrase only
        // if the ID phrase is absent. Only the first occurrence is styled. Example: in "Upload
        // your ID card" with the phrase "ID card", the span runs from 12 to 19.
        val boldId = context.getString(R.string.apply_payment_requirement_document_id_bold_part)
        val boldAdditional = context.getString(R.string.apply_payment_requirement_document_additional_bold_part)
        val spannableMessage = SpannableStringBuilder(textMessage)
        if (textMessage.contains(boldId)) {
            val indexStart = spannableMessage.indexOf(boldId, 0, true)
            val indexEnd = indexStart + boldId.length
            spannableMessage.setSpan(
                StyleSpan(Typeface.BOLD),
                indexStart,
                indexEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else if (textMessage.contains(boldAdditional)) {
            val indexStart = spannableMessage.indexOf(boldAdditional, 0, true)
            val indexEnd = indexStart + boldAdditional.length
            spannableMessage.setSpan(
                StyleSpan(Typeface.BOLD),
                indexStart,
                indexEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        findViewById<ImageView>(R.id.iconImgVw).setImageResource(iconResource)
        findViewById<TextView>(R.id.descriptionTextVw).text = spannableMessage
    }

    /**
     * The callback goes through setOnSingleClick on the whole banner rather than a plain click
     * listener.
     */
    fun bind(requirement: PaymentRequirementBannerModelUI, onClick: () -> Unit) {
        displayRequirement(requirement)
        setOnSingleClick { onClick() }
    }
}
