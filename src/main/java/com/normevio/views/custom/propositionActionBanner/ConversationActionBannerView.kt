/*
 * Picks the call-to-action buttons of a conversation banner from a proposition state string and
 * the viewer's role, then passes them to the inherited bind. Each action is a pair of an action
 * key and a button label. Paid suppliers, and customers whose job is closed, get an all-"none"
 * banner with a null title and a null listener. The title and link helpers return a null title and
 * a ("none", null) link for both roles. Building the view also caps the size of the primary
 * button.
 */
package com.normevio.views.custom.propositionActionBanner

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R
import com.normevio.utils.UtilsView
import com.normevio.views.atoms.ActionBannerView
import com.normevio.views.atoms.buttons.PrimaryButton

class ConversationActionBannerView(
    context: Context,
    attrs: AttributeSet
) : ActionBannerView(context, attrs) {

    private fun getCustomerTitle() : String? {
        return null
    }

    private fun getCustomerLinkAction() : Pair<String, String?> {
        return Pair("none", null)
    }

    private fun getSupplierTitle() : String? {
        return null
    }

    private fun getSupplierLinkAction() : Pair<String, String?> {
        return Pair("none", null)
    }

    /**
     * Limits the primary button to 210 by 60 dp, which applies when its dimensions use
     * match-constraint sizing. This needs the inherited layout to hold a PrimaryButton with id
     * primaryBtn whose params are ConstraintLayout.LayoutParams.
     */
    init {
        val primaryBtn = findViewById<PrimaryButton>(R.id.primaryBtn)
        val params = primaryBtn.layoutParams as ConstraintLayout.LayoutParams
        params.matchConstraintMaxWidth = UtilsView.dpToPx(context, 210)
        params.matchConstraintMaxHeight = UtilsView.dpToPx(context, 60)
        primaryBtn.layoutParams = params
    }

    /**
     * isLead only changes the customer "pending" label. States not listed below produce ("none",
     * null) actions.
     */
    fun bindState(
        state: String,
        isSupplier:Boolean,
        hasJobClosed : Boolean,
        isPaid: Boolean,
        isLead:Boolean,
        listener : Listener?
    ) {
        if (isSupplier) {
            if (isPaid) {
                bind(Pair("none", null), null, Pair("none", null), null, null)
            } else {
                // For an unpaid supplier, "empty" gives "make_proposition" and "accepted" gives
                // "claim_payment". Any other state gives ("none", null).
                val primaryAction : Pair<String, String?> = when (state) {
                    "empty" -> Pair("make_proposition", context.getString(R.string.proposition_banner_supplier_empty_cta))
                    "accepted" -> if (!isPaid) {
                        Pair("claim_payment", context.getString(R.string.proposition_banner_supplier_accepted_cta))
                    } else {
                        Pair("none", context.getString(R.string.proposition_banner_supplier_accepted_cta))
                    }
                    else -> Pair("none", null)
                }

                bind(primaryAction, null, getSupplierLinkAction(), getSupplierTitle(), listener)
            }
        } else if (hasJobClosed) {
            bind(Pair("none", null), null, Pair("none", null), null, null)
        } else {
            var primaryAction : Pair<String, String?> = Pair("none", null)
            var secondaryAction : Pair<String, String?> = Pair("none", null)

            // For a customer on an open job, "empty" offers "request_proposition" and "pending"
            // offers "accept". Every other state keeps the ("none", null) default.
            primaryAction = when (state) {
                "empty" -> Pair(if (hasJobClosed) "none" else "request_proposition", context.getString(R.string.proposition_banner_customer_empty_cta))
                "pending" -> Pair("accept", context.getString(if (isLead) R.string.proposition_banner_customer_pending_cta_when_lead else R.string.proposition_banner_customer_pending_cta))
                else -> primaryAction
            }

            // Only "pending" adds a secondary pair, keyed "accept" with the pending-declined
            // label. For example, state "accepted" leaves both pairs as ("none", null).
            if (state == "pending") {
                secondaryAction = Pair("accept", context.getString(R.string.proposition_banner_customer_pending_declined_cta))
            }

            bind(primaryAction, secondaryAction, getCustomerLinkAction(), getCustomerTitle(), listener)
        }
    }
}
