/*
 * Picks the buttons, link and title of a proposition banner from a state string, the viewer's role
 * and job flags, then passes them to the inherited bind. Each role builds a primary action pair
 * (action key and label) per state, a secondary pair, and a title that embeds the formatted
 * proposition price. When a state is missing from a when, it falls back to a "none" action with no
 * label and a null title. Supplier calls pass null as bind's second argument and the secondary
 * pair as the third. Customer calls pass the secondary pair second and the link third.
 */
package com.normevio.views.custom.propositionActionBanner

import android.content.Context
import android.util.AttributeSet
import com.normevio.R
import com.normevio.utils.UtilsPrice
import com.normevio.views.atoms.ActionBannerView

class PropositionActionBannerView(
    context: Context,
    attrs: AttributeSet
) : ActionBannerView(context, attrs) {

    private fun getCustomerLinkAction() : Pair<String, String?> {
        return Pair("none", null)
    }

    /**
     * isPaid only affects the supplier "accepted" state, hasPropositionMadeForJob only the
     * customer "empty" state, isLead only the customer "pending" label, and jobIsRated only
     * "achieved".
     */
    fun bindState(
        state: String,
        isSupplier:Boolean,
        propositionPrice : Int?,
        hasPropositionMadeForJob: Boolean,
        isPaid: Boolean,
        jobIsRated:Boolean,
        isLead:Boolean,
        listener : Listener?
    ) {
        if (isSupplier) {
            // Supplier primary actions: "accepted" offers "claim_payment" only while unpaid. The
            // declined, deleted-demand, cancelled, disputed and pending states carry a label but
            // only the "none" key.
            val primaryAction : Pair<String, String?> = when (state) {
                "empty" -> Pair("make_proposition", context.getString(R.string.proposition_banner_supplier_empty_cta))
                "draft" -> Pair("send_proposition", context.getString(R.string.proposition_banner_supplier_draft_cta))
                "pending" -> Pair("none", context.getString(R.string.proposition_banner_supplier_pending_cta))
                "accepted" -> if (!isPaid) {
                    Pair("claim_payment", context.getString(R.string.proposition_banner_supplier_accepted_cta))
                } else {
                    Pair("none", context.getString(R.string.proposition_banner_supplier_accepted_cta))
                }
                "declined" -> Pair("none", context.getString(R.string.proposition_banner_supplier_declined_cta))
                "declined_other_accepted" -> Pair("none", context.getString(R.string.proposition_banner_supplier_declined_cta))
                "declined_demand_deleted" -> Pair("none", context.getString(R.string.proposition_banner_supplier_demand_deleted_cta))
                "cancelled" -> Pair("none", context.getString(R.string.proposition_banner_supplier_cancelled_cta))
                "disputed" -> Pair("none", context.getString(R.string.proposition_banner_supplier_disputed_cta))
                "achieved" -> {
                    // A finished job offers "rate" until it is rated, then "help_normevio" with the
                    // rated label.
                    val action = if (jobIsRated) "help_normevio" else "rate"
                    Pair(action, context.getString(if (jobIsRated) R.string.proposition_banner_supplier_rated_cta else R.string.proposition_banner_supplier_achieved_cta))
                }
                else -> Pair("none", null)
            }

            // Only "draft" and "pending" let the supplier update the proposition, and each uses
            // its own label.
            val secondaryAction : Pair<String, String?> = when (state) {
                "draft" -> Pair("update_proposition", context.getString(R.string.proposition_banner_supplier_creating_secondary_btn))
                "pending" -> Pair("update_proposition", context.getString(R.string.proposition_banner_supplier_pending_secondary_btn))
                else -> Pair("none", null)
            }

            // A null price is formatted as 0, so every title below gets a string argument. For
            // example, a null price in "pending" still yields the pending title, filled with the
            // formatting of 0.
            val price = UtilsPrice.formatPriceOptionalSymbol(propositionPrice ?: 0, false)

            // For suppliers, "empty", "declined_demand_deleted" and "disputed" have no title and
            // fall to null.
            val title : String? = when (state) {
                "draft" -> if (propositionPrice != null && propositionPrice != 0) {
                    context.getString(R.string.proposition_banner_supplier_draft_title, price)
                } else {
                    context.getString(R.string.proposition_banner_supplier_draft_title_no_price)
                }
                "pending" -> context.getString(R.string.proposition_banner_supplier_pending_title, price)
                "accepted" -> context.getString(R.string.proposition_banner_supplier_accepted_title, price)
                "declined" -> context.getString(R.string.proposition_banner_supplier_declined_title, price)
                "declined_other_accepted" -> context.getString(R.string.proposition_banner_supplier_declined_title, price)
                "cancelled" -> context.getString(R.string.proposition_banner_supplier_cancelled_title, price)
                "achieved" -> context.getString(R.string.proposition_banner_supplier_achieved_title, price)
                else -> null
            }

            bind(primaryAction, null, secondaryAction, title, listener)
        } else {
            // Customer primary actions: an "empty" state where a proposition already exists
            // switches to "none" with the replied label. "accepted" offers "achieved", and
            // "pending" offers "accept" with an isLead-dependent label.
            val primaryAction : Pair<String, String?> = when (state) {
                "empty" -> Pair(if (hasPropositionMadeForJob) "none" else "request_proposition", context.getString(if (hasPropositionMadeForJob) R.string.proposition_banner_customer_empty_replied_cta else R.string.proposition_banner_customer_empty_cta))
                "pending" -> Pair("accept", context.getString(if (isLead) R.string.proposition_banner_customer_pending_cta_when_lead else R.string.proposition_banner_customer_pending_cta))
                "accepted" -> Pair("achieved", context.getString(R.string.proposition_banner_customer_accepted_cta))
                "declined" -> Pair("none", context.getString(R.string.proposition_banner_customer_declined_cta))
                "declined_other_accepted" -> Pair("none", context.getString(R.string.proposition_banner_customer_declined_cta))
                "declined_demand_deleted" -> Pair("none", context.getString(R.string.proposition_banner_customer_demand_deleted_cta))
                "cancelled" -> Pair("none", context.getString(R.string.proposition_banner_customer_cancelled_cta))
                "achieved" -> {
                    // Same rating rule as the supplier path, but with the customer labels.
                    val action = if (jobIsRated) "help_normevio" else "rate"
                    Pair(action, context.getString(if (jobIsRated) R.string.proposition_banner_customer_rated_cta else R.string.proposition_banner_customer_achieved_cta))
                }
                "disputed" -> Pair("none", context.getString(R.string.proposition_banner_customer_disputed_cta))
                else -> Pair("none", null)
            }

            // Only "pending" gets a secondary pair, keyed "accept" with the pending-declined
            // label. Every other state sends ("none", null).
            val secondaryAction : Pair<String, String?> = if (state == "pending") {
                Pair("accept", context.getString(R.string.proposition_banner_customer_pending_declined_cta))
            } else {
                Pair("none", null)
            }

            // Always ("none", null) from the helper above.
            val link = getCustomerLinkAction()

            // Computed for every state, even those without a title. A null price formats as 0, as
            // in the supplier path.
            val price = UtilsPrice.formatPriceOptionalSymbol(propositionPrice ?: 0, false)

            // Customer titles exist only for "accepted", "declined", "declined_other_accepted",
            // "cancelled" and "achieved". "empty", "pending", "disputed" and
            // "declined_demand_deleted" get null.
            val title : String? = when (state) {
                "accepted" -> context.getString(R.string.proposition_banner_customer_accepted_title, price)
                "declined_other_accepted" -> context.getString(R.string.proposition_banner_customer_declined_title, price)
                "cancelled" -> context.getString(R.string.proposition_banner_customer_cancelled_title, price)
                "achieved" -> context.getString(R.string.proposition_banner_customer_achieved_title, price)
                "declined" -> context.getString(R.string.proposition_banner_customer_declined_title, price)
                else -> null
            }

            bind(primaryAction, secondaryAction, link, title, listener)
        }
    }
}
