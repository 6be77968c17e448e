/*
 * Runs the supplier wizard that builds a proposition for a demand, then hands off to
 * PropositionActivity. onCreate reads the tracking origin, the demand and an optional package id
 * to preselect a category. onStart then either restarts a draft wizard when a stoot id is present
 * or loads a wizard, and tracks the start. The view callbacks send Segment events, open the
 * proposition screen or show the cancel dialog, and the two companion factories build the intents
 * for the new-package and draft entry paths.
 */
package com.normevio.ui.wizard.supplier.proposition

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.segment.analytics.Analytics
import com.segment.analytics.Properties
import com.normevio.R
import com.normevio.dependencies.Injector
import com.normevio.models.Demand
import com.normevio.models.PropositionDetail
import com.normevio.models.wizard.Wizard
import com.normevio.models.wizard.answer.Answer
import com.normevio.module.analytics.AnalyticsManager
import com.normevio.ui.proposition.PropositionActivity
import com.normevio.ui.wizard.WizardHeaderActivity
import icepick.State

open class WizardSupplierPropositionActivity : WizardHeaderActivity(), WizardSupplierPropositionView {

    @JvmField
    @State
    var trackingOrigin: String? = null
    /**
     * Only the demand's visibility is saved here, while the demand itself goes to the presenter in
     * onCreate.
     */
    @JvmField
    @State
    var demandVisibility: Demand.Visibility? = null

    override val screenName: String
        get() = SCREEN_NAME


    /**
     * The last button reads "next" because finishing the wizard opens the proposition screen in
     * showWizardData.
     */
    override fun getFinishButtonTextRes(): Int {
        return R.string.next
    }

    /**
     * Injection runs before super.onCreate, so injected members are in place before the base
     * class's creation code runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        Injector.inject(this)
        super.onCreate(savedInstanceState)

        // When the extra is present it replaces whatever trackingOrigin held at this point.
        if (intent.hasExtra("origin_tracking_key")) trackingOrigin = intent.getStringExtra("origin_tracking_key")

        var demand: Demand? = null
        if (intent.hasExtra("demand")) {
            demand = intent.getSerializableExtra("demand") as Demand
            demandVisibility = demand.visibility
            (presenter as WizardSupplierPropositionPresenter).setDemand(demand)
        }

        // Preselect category if we have a package id
        var packageId: String? = null

        if (intent.hasExtra("package_id")) {
            packageId = intent.getStringExtra("package_id")
        }

        // A category is preselected only when both the demand and the package id came in. For
        // example, a lead demand with package id "p1" calls setSelectedCategory("p1"), while any
        // other demand calls selectCategory("p1").
        if (demand != null && packageId != null) {
            if (demand.isLead()) {
                presenter.setSelectedCategory(packageId)
            } else {
                presenter.selectCategory(packageId)
            }
        }
    }

    /**
     * This runs on every start, so the wizard is started or loaded again each time the activity
     * comes back to the foreground.
     */
    override fun onStart() {
        super.onStart()

        // With a stoot id, the wizard restarts from the state passed in the intent
        if (intent.hasExtra("stoot_id_key")) {
            // A stoot id, as set by getDraftIntent, selects the restart path. A missing index
            // falls back to DEFAULT_INDEX (0), and a missing draft flag falls back to false.
            val wizard = intent.getExtras()!!.get("wizard") as Wizard?
            val stootId = intent.getStringExtra("stoot_id_key")
            val answerId = intent.getStringExtra("answer_id_key")
            val index = intent.getIntExtra("index", DEFAULT_INDEX)
            val proposition = intent.getSerializableExtra("proposition") as PropositionDetail?
            val isDraft = intent.getBooleanExtra("is_draft_key", false)
            presenter.startWizard(wizard, null, stootId, answerId, index, proposition, isDraft, null)
        } else {
            // Otherwise load the wizard from the intent, if any
            if (intent.hasExtra("wizard"))
                presenter.loadWizard(intent.getSerializableExtra("wizard") as Wizard?, null)
            else
                presenter.loadWizard(null, null)
        }
        // packageId here is a member of the class, not the local from onCreate. The wizard id is
        // sent as null while the presenter has no wizard.
        analyticsManager.trackSupplierWizardStart(trackingOrigin, wizardSessionId, packageId, presenter.getPackageName(), if (presenter.getWizard() != null) presenter.getWizard().id else null)
    }

    /**
     * Sends "supplier_wizard_last_front". Each string property is added only when it is non-null
     * and non-empty, package name and step label go through stripAccents, wizard_id is taken from
     * currentPackageId, and step position and total are always sent.
     */
    override fun trackQuestionSkipped(sessionId: String?, packageId: String?, redirectionIndex: Int, redirectionLength: Int, stepType: String?, stepLabel: String?) {
        val origin = trackingOrigin
        val packageName = currentPackageName
        val wizardId = currentPackageId
        val application: Application = analyticsManager.application
        val properties = Properties()
        if (!origin.isNullOrEmpty()) properties.put("origin", origin)
        if (!sessionId.isNullOrEmpty()) properties.put("wizard_session_id", sessionId)
        if (!packageId.isNullOrEmpty()) properties.put("package_id", packageId)
        if (!packageName.isNullOrEmpty()) properties.put("package_name", AnalyticsManager.stripAccents(packageName))
        if (!wizardId.isNullOrEmpty()) properties.put("wizard_id", wizardId)
        if (!stepType.isNullOrEmpty()) properties.put("wizard_step_type", stepType)
        if (!stepLabel.isNullOrEmpty()) properties.put("wizard_step_label", AnalyticsManager.stripAccents(stepLabel))
        properties.putValue("wizard_step_current", redirectionIndex)
        properties.putValue("wizard_step_total", redirectionLength)
        Analytics.with(application).track("supplier_wizard_last_front", properties)
    }

    /**
     * Builds the same properties as trackQuestionSkipped plus wizard_step_mandatory, sent as
     * "supplier_wizard_step_front".
     */
    override fun trackQuestionAnswered(sessionId: String?, packageId: String?, redirectionIndex: Int, redirectionLength: Int, stepType: String?, stepLabel: String?, mandatory: Boolean) {
        val origin = trackingOrigin
        val packageName = currentPackageName
        val wizardId = currentPackageId
        val application: Application = analyticsManager.application
        val properties = Properties()
        if (!origin.isNullOrEmpty()) properties.put("origin", origin)
        if (!sessionId.isNullOrEmpty()) properties.put("wizard_session_id", sessionId)
        if (!packageId.isNullOrEmpty()) properties.put("package_id", packageId)
        if (!packageName.isNullOrEmpty()) properties.put("package_name", AnalyticsManager.stripAccents(packageName))
        if (!wizardId.isNullOrEmpty()) properties.put("wizard_id", wizardId)
        if (!stepType.isNullOrEmpty()) properties.put("wizard_step_type", stepType)
        if (!stepLabel.isNullOrEmpty()) properties.put("wizard_step_label", AnalyticsManager.stripAccents(stepLabel))
        properties.putValue("wizard_step_current", redirectionIndex)
        properties.putValue("wizard_step_total", redirectionLength)
        properties.putValue("wizard_step_mandatory", mandatory)
        Analytics.with(application).track("supplier_wizard_step_front", properties)
    }

    /**
     * Unlike the other two trackers, this one sends no origin; the event is
     * "supplier_wizard_edit_front".
     */
    override fun trackQuestionFinished(sessionId: String?, packageId: String?, redirectionIndex: Int, redirectionLength: Int, stepType: String?, stepLabel: String?) {
        val packageName = currentPackageName
        val wizardId = currentPackageId
        val application: Application = analyticsManager.application
        val properties = Properties()
        if (!sessionId.isNullOrEmpty()) properties.put("wizard_session_id", sessionId)
        if (!packageId.isNullOrEmpty()) properties.put("package_id", packageId)
        if (!packageName.isNullOrEmpty()) properties.put("package_name", AnalyticsManager.stripAccents(packageName))
        if (!wizardId.isNullOrEmpty()) properties.put("wizard_id", wizardId)
        if (!stepType.isNullOrEmpty()) properties.put("wizard_step_type", stepType)
        if (!stepLabel.isNullOrEmpty()) properties.put("wizard_step_label", AnalyticsManager.stripAccents(stepLabel))
        properties.putValue("wizard_step_current", redirectionIndex)
        properties.putValue("wizard_step_total", redirectionLength)
        Analytics.with(application).track("supplier_wizard_edit_front", properties)
    }

    override fun showWizardCompleted() {
    }

    /**
     * Of the parameters, only demand is forwarded. The draft flag is always sent as true, and the
     * session id comes from wizardSessionId rather than sessionId. finish() takes the wizard off
     * the back stack, so going back from the proposition screen skips it.
     */
    override fun showWizardData(sessionId: String?, answers: ArrayList<Answer>?, packageId: PropositionDetail?, demand: Demand, isDraft: Boolean?) {
        val propositionIntent = Intent(applicationContext, PropositionActivity::class.java)
        propositionIntent.putExtra("demand", demand)
        propositionIntent.putExtra("from_conversations_key", false)
        // Passes trackingOrigin on as is, which may be null.
        propositionIntent.putExtra("origin_tracking_key", trackingOrigin)
        propositionIntent.putExtra("is_draft_key", true)
        propositionIntent.putExtra("wizard_session_id_key", wizardSessionId)
        startActivity(propositionIntent)
        finish()
    }

    /**
     * The dialog wording depends on whether the presenter is on the last question. Only the
     * positive button closes the wizard; the negative one just dismisses the dialog.
     */
    override fun goBack() {

        AlertDialog.Builder(this@WizardSupplierPropositionActivity)
                .setTitle(getString(if (presenter.isOnLastQuestion) R.string.wizard_edit_cancel_title else R.string.wizard_supplier_cancel_title))
                .setMessage(getString(if (presenter.isOnLastQuestion) R.string.wizard_supplier_cancel_edit_content else R.string.wizard_supplier_draft_cancel_content))
                .setPositiveButton(getString(if (presenter.isOnLastQuestion) R.string.cancel else R.string.abandon)) { _, _ -> finish() }
                .setNegativeButton(getString(R.string.go_back)) { dialog, _ -> dialog.dismiss() }
                .show()
    }

    companion object {

        private const val SCREEN_NAME = "proposition_wizard"

        /**
         * The step index used when the intent carries no "index" extra.
         */
        const val DEFAULT_INDEX = 0

        /**
         * Entry path for a new proposition on a package. Since no stoot id is set, onStart takes
         * the load path. The id is stored under two keys, and onCreate reads only "package_id". An
         * empty id throws before any intent is built.
         */
        fun getPackageIntent(context: Context, packageId: String, demand: Demand, categoryOrigin: String?, wizardSessionId: String): Intent {
            if (packageId.isEmpty()) throw NullPointerException("package id can't be null")
            val intent = Intent(context, WizardSupplierPropositionActivity::class.java)
            intent.putExtra("package_id", packageId)
            intent.putExtra("demand", demand)
            intent.putExtra("package_id_tracking_key", packageId)
            intent.putExtra("origin_tracking_key", categoryOrigin)
            intent.putExtra("wizard_session_id_key", wizardSessionId)
            return intent
        }

        /**
         * Entry path for resuming a draft: the stoot id sends onStart to startWizard, which
         * receives the wizard, index, answer id, proposition and draft flag from these extras.
         */
        fun getDraftIntent(context: Context, wizard: Wizard?, currentIndex: Int, stootId: String, answerId: String, propositionDetail: PropositionDetail?, isDraft: Boolean, wizardSessionId: String?): Intent {
            val intent = Intent(context, WizardSupplierPropositionActivity::class.java)
            intent.putExtra("wizard", wizard)
            intent.putExtra("index", currentIndex)
            intent.putExtra("stoot_id_key", stootId)
            intent.putExtra("answer_id_key", answerId)
            intent.putExtra("proposition", propositionDetail)
            intent.putExtra("is_draft_key", isDraft)
            intent.putExtra("wizard_session_id_key", wizardSessionId)
            return intent
        }
    }
}
