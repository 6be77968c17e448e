/*
 * Fills the lead confirmation screen and handles leaving it. The presenter casts its view to the
 * concrete activity and writes to that activity's widgets directly. showConfirmation stores the
 * demand and proposition id, and navigateToDashboard later uses both. navigateToDashboard starts a
 * three-level stack: main, then demand, then proposition. It then finishes the confirmation
 * screen, so calls must come in that order.
 */
package com.normevio.ui.propositionLeadConfirmation

import android.app.TaskStackBuilder
import com.normevio.R
import com.normevio.extension.setOnSingleClick
import com.normevio.models.Demand
import com.normevio.models.leadCreditsCostFormatted
import com.normevio.ui.demand.DemandActivity
import com.normevio.ui.main.MainActivity
import com.normevio.ui.main.model.MainAction
import com.normevio.ui.proposition.PropositionActivity
import com.normevio.views.base.BasePresenterViewImpl
import kotlinx.android.synthetic.main.activity_lead_private_credit_usage_confirmation.*
import kotlin.math.ceil

class PropositionLeadConfirmationPresenter(view: PropositionLeadConfirmationContract.View) : BasePresenterViewImpl<PropositionLeadConfirmationContract.View>(view), PropositionLeadConfirmationContract.Presenter {

    /**
     * Both fields are set only in showConfirmation; reading them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var demand: Demand
    lateinit var propositionId: String

    override fun showConfirmation(demand: Demand, propositionId: String) {
        this.demand = demand
        this.propositionId = propositionId

        // The cast throws ClassCastException if the presenter is built with any other View
        // implementation.
        with(view as PropositionLeadConfirmationActivity) {
            val firstName = demand.user.firstName
            val leadCreditsCost = demand.leadCreditsCost
            val leadCreditsCostFormatted = demand.leadCreditsCostFormatted()

            imageVwSubtitle.setImageContent(R.drawable.ic_private_credit_usage_confirmation,
                    getString(R.string.proposition_lead_confirmation_title),
                    getString(R.string.proposition_lead_confirmation_description, firstName))

            // The cost is rounded up to choose the plural form, while the formatted text is shown
            // as is. For example, a cost of 1.5 selects quantity 2 and a cost of 0.4 selects
            // quantity 1.
            creditUsageTitleTxtVw.text = resources.getQuantityString(R.plurals.proposition_lead_confirmation_credit_usage_title, ceil(leadCreditsCost).toInt(), leadCreditsCostFormatted)

            confirmBtn.text = getString(R.string.proposition_lead_confirmation_button, firstName)
            confirmBtn.setOnSingleClick {
                // Confirming leads to the same navigation as back or close.
                this.presenter.navigateToDashboard()
            }
        }
    }

    /**
     * Nothing to release: this presenter starts no request.
     */
    override fun dispose() {
    }

    override fun navigateToDashboard() {
        with(this.view as PropositionLeadConfirmationActivity) {
            val mainIntent = MainActivity.createIntent(context = this.applicationContext, action = MainAction.SUPPLIER_ACTIVITY_PENDING)
            val demandIntent = DemandActivity.createIntent(this.applicationContext, demand.id, "demand_dashboard_action_key", null, false, "proposition_confirmation")
            val intent = PropositionActivity.createIntent(this.applicationContext, demand, propositionId, false, "proposition_confirmation")

            // TaskStackBuilder starts the first intent in a new, cleared task and stacks the
            // others above it. The proposition screen ends on top, and back then leads to the
            // demand screen and then to main.
            TaskStackBuilder.create(this.applicationContext)
                    .addNextIntent(mainIntent)
                    .addNextIntent(demandIntent)
                    .addNextIntent(intent)
                    .startActivities()

            // Finishes the confirmation so it does not remain behind the rebuilt stack.
            this.finish()
        }
    }

}
