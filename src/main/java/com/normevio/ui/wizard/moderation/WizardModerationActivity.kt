/*
 * Runs a wizard screen for disputing or reporting a proposition and hands a confirmation message
 * back to the caller. Callers build the launch intent with createIntent, which stores the enum
 * names. On first creation, onCreate turns those names back into enums, builds the tips and titles
 * from string resources and passes everything to the presenter's submitModeration. onStart then
 * asks the presenter to load the wizard. The presenter answers through returnConfirmation, which
 * sets RESULT_OK and finishes. The progress, tracking and wizard-data callbacks are empty or
 * fixed.
 */
package com.normevio.ui.wizard.moderation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import butterknife.ButterKnife

import com.normevio.R
import com.normevio.dependencies.Injector
import com.normevio.models.wizard.answer.Answer
import com.normevio.models.Demand
import com.normevio.models.PropositionDetail
import com.normevio.ui.wizard.WizardActivity

class WizardModerationActivity : WizardActivity(), WizardModerationView {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so injected members are set before the base class
        // setup runs.
        Injector.inject(this)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wizard_supplier)

        ButterKnife.bind(this)

        setupToolbar()

        // This block runs only on first creation, so a restored activity does not submit the
        // moderation again.
        if (savedInstanceState == null) {
            // A missing extra gives null, but a name that matches no constant makes valueOf throw
            // IllegalArgumentException.
            val moderationType: ModerationType? = if (intent.getStringExtra(MODERATION_TYPE_KEY) != null)
                ModerationType.valueOf(intent.getStringExtra(MODERATION_TYPE_KEY)!!) else null
            val userType: ModerationUserType? = if (intent.getStringExtra(USER_TYPE_KEY) != null)
                ModerationUserType.valueOf(intent.getStringExtra(USER_TYPE_KEY)!!) else null
            val propositionId: String? = intent.getStringExtra(PROPOSITION_ID_KEY)
            // For REPORT, the tips extra is formatted into the report text; any other type, null
            // included, gets the dispute tips.
            val tips: String? = if (moderationType == ModerationType.REPORT)
                getString(R.string.proposition_report_tips, intent.getStringExtra(TIPS_KEY)) else getString(R.string.proposition_dispute_tips)
            val hint: String? = getString(R.string.proposition_moderation_hint)
            val choiceTitle: String? = if (moderationType == ModerationType.REPORT)
                getString(R.string.proposition_report_question_choice_title) else getString(R.string.proposition_dispute_question_choice_title)
            val questionTitle: String? = getString(R.string.proposition_question_text_title)

            // The moderation type, user type and proposition id must all be present, or nothing is
            // submitted; onStart still loads the wizard either way.
            if (moderationType != null && userType != null && propositionId != null) {
                (presenter as WizardModerationPresenter).submitModeration(moderationType, userType, propositionId, tips, hint, choiceTitle, questionTitle)
            }
        }
    }

    /**
     * Picks the confirmation text for the given type, returns it under CONFIRMATION_KEY with
     * RESULT_OK, and closes the screen.
     */
    override fun returnConfirmation(moderationType: ModerationType) {
        val returnIntent = Intent()
        returnIntent.putExtra(WizardModerationActivity.CONFIRMATION_KEY, when (moderationType) {
            ModerationType.DISPUTE -> getString(R.string.proposition_dispute_confirmation)
            ModerationType.REPORT -> getString(R.string.proposition_report_confirmation)
        })
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }


    override fun onStart() {
        super.onStart()

        // This runs on every start, and on first launch it comes after the submission made in
        // onCreate.
        presenter.loadWizard(null, null)
    }

    override val topInset: Int
        get() = 0

    override val screenName: String
        get() = "abuse_report"


    override fun getFinishButtonTextRes(): Int {
        return R.string.send
    }

    override fun trackQuestionFinished(answerId: String?, answerTitle: String?, elapsedMillis: Int, cost: Int, answerOther: String?, country: String?) {}

    override fun trackQuestionSkipped(answerId: String?, answerTitle: String?, elapsedMillis: Int, cost: Int, answerOther: String?, country: String?) {}

    override fun trackQuestionAnswered(answerId: String?, answerTitle: String?, elapsedMillis: Int, cost: Int, answerOther: String?, country: String?, isFinished: Boolean) {}

    /**
     * The given progress is ignored and animateProgress always gets 1 and 1.
     */
    override fun updateProgress(progress: Int, width: Int, animated: Boolean) {
        animateProgress(1, 1, animated)
    }

    override fun updateBackNavigation(parentTitle: String?, parentSubTitle: String?,
                                      displaySwitch: Boolean) {
        // The title goes to the action bar when there is one, and otherwise to the toolbar if that
        // is set.
        if (supportActionBar !== null)
            supportActionBar!!.title = parentTitle
        else
            toolbar?.title = parentTitle
    }

    override fun setNavigationVisible(isVisible: Boolean) {}

    override fun showWizardData(wizardTitle: String?, children: ArrayList<Answer>?,
                                changePath: PropositionDetail?, demand: Demand?,
                                isPostAnonymously: Boolean?) {
    }

    override fun showWizardCompleted() {}

    /**
     * Finishing here sets no result, so the caller gets Android's default RESULT_CANCELED and no
     * confirmation text.
     */
    override fun goBack() {
        finish()
    }

    companion object {
        private val USER_TYPE_KEY = "user_type_key"
        private val MODERATION_TYPE_KEY = "moderation_type_key"
        private val PROPOSITION_ID_KEY = "proposition_id_key"
        private val TIPS_KEY = "tips_key"
        /**
         * Public so the calling screen can read the confirmation message from the returned intent.
         */
        val CONFIRMATION_KEY = "confirmation_key"

        /**
         * Only the enum names are stored, matching the valueOf calls in onCreate; a null
         * propositionId means onCreate submits nothing.
         */
        fun createIntent(context: Context?, userType: ModerationUserType,
                         moderationType: ModerationType, propositionId: String?, tips: String?): Intent {
            val intent = Intent(context, WizardModerationActivity::class.java)
            intent.putExtra(USER_TYPE_KEY, userType.name)
            intent.putExtra(MODERATION_TYPE_KEY, moderationType.name)
            intent.putExtra(PROPOSITION_ID_KEY, propositionId)
            intent.putExtra(TIPS_KEY, tips)

            return intent
        }
    }
}
