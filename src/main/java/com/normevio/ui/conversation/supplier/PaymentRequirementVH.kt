/*
 * A RecyclerView holder whose item view is a newly built PaymentRequirementBannerView; a tap on
 * the banner calls the onClick callback passed in.
 */
package com.normevio.ui.conversation.supplier

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.normevio.extension.setOnSingleClick
import com.normevio.views.atoms.paymentRequirement.PaymentRequirementBannerView

internal class PaymentRequirementVH(
    context: Context,
    onClick: () -> Unit
) : RecyclerView.ViewHolder(PaymentRequirementBannerView(context)) {

    init {
        itemView.setOnSingleClick(listener = { onClick() })
    }
}
