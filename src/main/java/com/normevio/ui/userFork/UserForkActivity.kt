/*
 * Shows a one-question wizard that asks the user to choose between the yes option and the supplier
 * option, built on the shared wizard activity. onCreate reads the intent extras written by
 * createIntent and passes the package id and lead flag to the presenter. It then either builds the
 * wizard and loads or restores it, or returns to the saved question index if the presenter already
 * holds a wizard. An address picked in another screen comes back through onActivityResult, is kept
 * in the companion and forwarded to the presenter.
 */
package com.normevio.ui.userFork

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.segment.analytics.Analytics
import com.segment.analytics.Properties
import com.normevio.R
import com.normevio.dependencies.Injector
import com.normevio.models.Demand
import com.normevio.models.PropositionDetail
import com.normevio.models.UserAddress
import com.normevio.models.wizard.Wizard
import com.normevio.models.wizard.answer.Answer
import com.normevio.models.wizard.question.Question
import com.normevio.models.wizard.question.QuestionChoiceOption
import com.normevio.models.wizard.question.QuestionChoicesSingle
import com.normevio.ui.wizard.WizardHeaderActivity

import java.util.ArrayList

class UserForkActivity : WizardHeaderActivity(), UserForkView {

    companion object {
        /**
         * Companion state, so it outlives any one activity instance; onActivityResult writes it
         * and onCreate passes it whenever a new wizard is loaded or restored.
         */
        var selectedAddress : UserAddress? = null

        /**
         * The keys are the ones onCreate and the presenter read back.
         */
        fun createIntent(context: Context, wizardSessionId: String, originTracking: String?, packageId: String,
                         packageName: String?, wizardId: String?, jobPlural: String?, isPackageLead: Boolean,
                         isGuest: Boolean): Intent {
            val intent = Intent(context, UserForkActivity::class.java)
            intent.putExtra("wizard_session_id_key", wizardSessionId)
            intent.putExtra("origin_tracking_key", originTracking)
            intent.putExtra("package_id_key", packageId)
            intent.putExtra("package_name_key", packageName)
            intent.putExtra("wizard_id_key", wizardId)
            intent.putExtra("job_plural_key", jobPlural)
            intent.putExtra("is_package_lead_key", isPackageLead)
            intent.putExtra("wizard_is_guest_key", isGuest)
            return intent
        }
    }

    override val screenName: String = "searchandbrowse_fork"

    override fun getFinishButtonTextRes(): Int = R.string.validate

    override fun trackQuestionFinished(i_sessionId: String?, i_questionId: String?, i_questionIndex: Int,
                                       i_questionTotal: Int, i_questionTitle: String?, i_questionType: String?) {
    }

    override fun trackQuestionSkipped(i_sessionId: String?, i_questionId: String?, i_questionIndex: Int,
                                      i_questionTotal: Int, i_questionTitle: String?, i_questionType: String?) {
    }

    override fun trackQuestionAnswered(i_sessionId: String?, i_questionId: String?, i_questionIndex: Int,
                                       i_questionTotal: Int, i_questionTitle: String?, i_questionType: String?, isFreeAnswered: Boolean) {
    }

    override fun showWizardData(i_pageTitle: String?, i_questionList: ArrayList<Answer>?, i_propositionGrouped: PropositionDetail?, i_demand: Demand?, i_isGuest: Boolean?) {
    }


    /**
     * The option ids come from the presenter so it can match the chosen answer against yesChoiceId
     * or supplierChoiceId; the single question is mandatory and uses the same title for question
     * and answer.
     */
    fun buildWizard() : Wizard {
        val yesOption = QuestionChoiceOption()
        yesOption.label = getString(R.string.yes)
        yesOption.id = (presenter as UserForkPresenter).yesChoiceId
        val supplierOption = QuestionChoiceOption()
        supplierOption.label = getString(R.string.user_fork_option_supplier)
        supplierOption.id = (presenter as UserForkPresenter).supplierChoiceId
        val question = QuestionChoicesSingle()
        val title = getString(R.string.user_fork_title)
        question.setQuestionTitle(title)
        question.setAnswerTitle(title)
        question.addChoice(yesOption)
        question.addChoice(supplierOption)
        question.isMandatory = true

        val list = ArrayList<Question<*>>()
        list.add(question)
        return Wizard(list)
    }

    override fun goBack() {
        finish()
    }

    override fun showWizardCompleted() {
    }

    /**
     * @param value supplier : true, asker : false
     */
    fun trackForkValidated(value: Boolean){
        val method = if(value) "supplier" else "asker"
        Analytics.with(analyticsManager.application).track("fork_validated_front", Properties().apply { put("method", method) })
    }

    override fun setNextEnabled(isEnabled: Boolean) {
        super.setNextEnabled(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 146: request code of the address picker
        if (resultCode == Activity.RESULT_OK && requestCode == 146) {
           (data?.getSerializableExtra("customer_address_result_key") as UserAddress).let {
               // Stored before notifying the presenter, so the same address is also what onCreate
               // hands to loadWizard or restoreWizard if a wizard is built later.
               selectedAddress = it
                (presenter as UserForkPresenter).onAddressSelected(it)
           }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the presenter and analyticsManager used below
        // are already set.
        Injector.inject(this)
        super.onCreate(savedInstanceState)
        wizardSessionId = intent.getStringExtra("wizard_session_id_key")
        val forActiveGuest = intent.getBooleanExtra("wizard_is_guest_key", false)
        val packageId = intent.getStringExtra("package_id_key")
        // The package id reaches the presenter only when the extra is present; the lead flag
        // defaults to false when missing.
        if(packageId != null) (presenter as UserForkPresenter).setPackageId(packageId)
        (presenter as UserForkPresenter).setPackageLead(intent.getBooleanExtra("is_package_lead_key", false))
        // A null wizard means none has been built for this presenter yet; otherwise the screen
        // returns to the stored questionIndex instead of rebuilding.
        if (presenter.wizard == null) {
            val wizardBuilt = buildWizard()
            // Guests go through restoreWizard with the guest flag, everyone else through
            // loadWizard; both receive the address held in the companion, which may be null.
            if (forActiveGuest) {
                presenter.restoreWizard(wizardBuilt, selectedAddress, forActiveGuest)
            } else {
                presenter.loadWizard(wizardBuilt, selectedAddress)
            }
        } else {
            presenter.goToStep(questionIndex)
        }

        val origin = intent.getStringExtra("origin_tracking_key")
        val packageId2 = intent.getStringExtra("package_id_key")
        val packageName = intent.getStringExtra("package_name_key")
        val wizardId = intent.getStringExtra("wizard_id_key")

        // Runs on every onCreate, including recreation, with whatever extras the intent carries,
        // any of which may be null.
        analyticsManager.trackAskerWizardStart(origin, wizardSessionId, packageId2, packageName, wizardId)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }
}
