/*
 * Drives a one-question fork that sends the user either down a supplier path or a customer demand
 * path. submitAnswers reads the first question's single-choice answer and branches on it. The
 * supplier branch shows onboarding or sends a supplier-switch confirmation. The yes branch fetches
 * the package wizard for wizardId and then opens the zip code screen. onAddressSelected then opens
 * the lead supplier list or the customer wizard, depending on the postal code and packageLead.
 * Most other wizard-interface methods return fixed values or do nothing. setPackageId must run
 * before submitAnswers for the yes branch to act.
 */
package com.normevio.ui.userFork

import android.app.Activity
import com.normevio.R
import com.normevio.domain.model.switchMode.SwitchMode
import com.normevio.models.PropositionDetail
import com.normevio.models.UserAddress
import com.normevio.models.wizard.Wizard
import com.normevio.models.wizard.answer.Answer
import com.normevio.models.wizard.answer.AnswerChoicesSingle
import com.normevio.models.wizard.question.Question
import com.normevio.repositories.StootRepository
import com.normevio.repositories.UserRepository
import com.normevio.repositories.callbacks.RepositoryCallback
import com.normevio.ui.listLeadSupplier.ListLeadSupplierActivity
import com.normevio.ui.onBoarding.OnBoardingActivity
import com.normevio.ui.onBoarding.OnBoardingUi
import com.normevio.ui.switcher.confirmation.SwitcherConfirmationActivity
import com.normevio.ui.wizard.WizardActivity
import com.normevio.ui.wizard.WizardView
import com.normevio.ui.wizard.customer.demand.WizardCustomerActivity
import com.normevio.ui.zipCode.ZipCodeActivity
import com.normevio.utils.UtilsZipCodeLead
import com.normevio.views.base.BasePresenterViewImpl
import com.normevio.views.base2.Error
import icepick.State

/**
 * The view is cast at its use sites to WizardActivity, UserForkActivity and Activity, so it must
 * be an activity that is all three, or those casts throw.
 */
class UserForkPresenterImpl(view:UserForkView,
                            private val userRepository: UserRepository,
                            private val stootRepository: StootRepository): BasePresenterViewImpl<WizardView>(view), UserForkPresenter {

    // region FIELDS
    /**
     * Number of questions in the wizard.
     */
    override fun getCurrentStepIndex() : Int =
        userForkWizard?.size()?:0
    /**
     * ID of the wizard to load.
     */
    var wizardId: String? = null
    /**
     * Flag indicating if we are already loading a wizard.
     */
    var loadingWizard: Boolean = false
    /**
     * Wizard describing the package.
     */
    @State
    var userForkWizard : Wizard?= null

    /**
     * Set through setPackageLead and combined with the postal code check in onAddressSelected.
     */
    private var packageLead : Boolean = false

    /**
     * Set only by restoreWizard; it picks onboarding over the direct confirmation on the supplier
     * path and is passed on to the next screens.
     */
    var showOnBoarding: Boolean = false

    /**
     * Holds the last address given to loadWizard or onAddressSelected.
     */
    var address : UserAddress? = null
    // endregion

    // region METHODS

    /**
     * First question of the wizard, whatever the step asked.
     */
    override fun getQuestion(stepId: Int): Question<*>? {
            // stepId is never read; the result is null when no wizard is loaded or it has no first
            // question.
            if(userForkWizard != null) {
                userForkWizard!!.getQuestion(0)?.let {
                    return it
                }
                return null
            }
            return null
        }

    override fun getWizard(): Wizard? =
        userForkWizard

    /**
     * Load a wizard describing the package.
     */
    override fun loadWizard(supplyWizard: Wizard, address:UserAddress?) {
        // The wizard is stored before jumpToQuestion(-1) is called, so the view can read it
        // through getWizard.
        this.address = address
        userForkWizard = supplyWizard
        (view as WizardActivity).jumpToQuestion(-1)
    }

    /**
     * The selected answer's id is compared against these fixed ids; the yes id is also the
     * fallback when nothing is chosen.
     */
    override val yesChoiceId: String
        get() = "customer_option_id"

    override val supplierChoiceId: String
        get() = "supplier_option_id"

    override fun saveAnswer(answer: Answer?, stepId: Int) {
        //no answers to be saved here
    }
    /**
     * Starting, naming and advancing do nothing or return fixed values here, because the fork
     * moves on through submitAnswers instead.
     */
    override fun startWizard(demand: Wizard?, bookingData: ArrayList<String>?, useCase: String?, origin: String?, packCurrentStepId: Int, packageDetail: PropositionDetail?, isTitleOnBoarding: Boolean, address: UserAddress?) {
    }
    override fun getPackageName(): String {
        return ""
    }

    override fun canGoNext(): Boolean {
        return false
    }

    override fun goBack() {
    }

    override fun goToStep(stepId: Int) {
        // Only indexes inside the wizard are tracked. With one question, step 0 is tracked while 1
        // and -1 are ignored. The answered flag sent is always true, since isStepAnswered accepts
        // any step of 0 or more.
        if(stepId >= 0 && userForkWizard != null && userForkWizard!!.size() > stepId) {
            (view as WizardActivity).trackQuestionProgress(isStepAnswered(stepId),
                    userForkWizard!!.getQuestion(stepId)!!.isMandatory,
                    userForkWizard!!.getQuestion(stepId)!!.questionTitle,
                    userForkWizard!!.getQuestion(stepId)!!.answerTitle)
        }    }

    override fun isLoading(): Boolean {
        return false
    }

    override fun hasPendingChanges(): Boolean {
        return false
    }

    /**
     * Disposes this presenter's instance tag in both repositories; this is the same tag used for
     * the wizard request in submitAnswers.
     */
    override fun dispose() {
        userRepository.disposeTag(getOrCreateInstanceTag())
        stootRepository.disposeTag(getOrCreateInstanceTag())
    }

    override fun selectCategory(category: String?) {

    }

    override fun setSelectedCategory(category: String?) {

    }

    /**
     * True as soon as any wizard has been loaded or fetched.
     */
    override fun hasPreviousStep(): Boolean {
        return userForkWizard != null
    }

    override fun isOnLastQuestion(): Boolean {
        return false
    }

    /**
     * Any step of 0 or more counts as answered, and every step is mandatory and visible.
     */
    override fun isStepAnswered(stepId: Int): Boolean {
        return stepId >= 0
    }

    override fun isStepMandatory(stepId: Int): Boolean {
        return true
    }

    /**
     * No progress is reported.
     */
    override fun getStepProgress(stepId: Int): Int {
        return 0
    }

    override fun submitCurrentAnswer() {
        //nothing
    }

    override fun isStepVisible(stepId: Int): Boolean {
        return true
    }

    override fun setPackageLead(packageLead: Boolean) {
        this.packageLead = packageLead
    }

    override fun submitAnswers() {
        // Falls back to yesChoiceId when there is no wizard, no answer on question 0, or no
        // remaining answer. Otherwise it takes the first selected choice's id; for example, a
        // first choice with id supplier_option_id leads to the supplier branch. The answer must be
        // an AnswerChoicesSingle, or the cast throws.
        val choiceId = if (userForkWizard != null && userForkWizard!!.getQuestion(0).hasAnswer()) {
            val answerChoices = userForkWizard!!.getQuestion(0).answer as AnswerChoicesSingle
            if (answerChoices.hasRemainingAnswer()) {
                answerChoices.answers[0].id
            } else {
                yesChoiceId
            }
        } else {
            yesChoiceId
        }

        // A choice id that matches neither fixed id does nothing.
        when (choiceId) {
            supplierChoiceId -> {
                (view as UserForkActivity).trackForkValidated(true)
                // Onboarding shows three supplier pages, with both button labels taken from
                // R.string.next, and leaves the fork screen open.
                if (showOnBoarding) {
                    (view as UserForkActivity).startActivity(
                            OnBoardingActivity.createIntent(view as Activity,
                                    arrayListOf(OnBoardingUi(R.drawable.ill_onboarding_supplier_pic1,
                                                R.string.on_boarding_supplier_title1,
                                                R.string.on_boarding_supplier_description1),
                                            OnBoardingUi(R.drawable.ill_onboarding_supplier_pic2,
                                                    R.string.on_boarding_supplier_title2,
                                                    R.string.on_boarding_supplier_description2),
                                            OnBoardingUi(R.drawable.ill_onboarding_supplier_pic3,
                                                    R.string.on_boarding_supplier_title3,
                                                    R.string.on_boarding_supplier_description3)),
                                   (view as UserForkActivity).getString(R.string.next),
                                   (view as UserForkActivity).getString(R.string.next)))
                } else {
                    // Without onboarding, a supplier-mode confirmation is sent with the origin
                    // "searchandbrowse_fork", and the fork screen is closed.
                    val intent = SwitcherConfirmationActivity.createPendingIntent((view as Activity).applicationContext,
                            SwitchMode.SUPPLIER, "searchandbrowse_fork")
                    intent.send()
                    (view as Activity).finish()
                }
            }
            yesChoiceId -> {
                // Without a package id, or while a fetch is already in flight, the yes choice does
                // nothing; loadingWizard therefore keeps a double submit from sending a second
                // request.
                val packageId = wizardId
                if (packageId != null && !loadingWizard) {
                    loadingWizard = true

                    (view as WizardActivity).loadingView?.setLoading(true)
                    (view as WizardActivity).loadingView?.bringToFront()


                    // The request is registered under the instance tag, so dispose covers it.
                    stootRepository.getWizardForDemand(getOrCreateInstanceTag(), packageId, object : RepositoryCallback<Wizard> {
                        override fun onSuccess(result: Wizard) {
                            loadingWizard = false
                            (view as WizardActivity).loadingView?.setLoading(false)
                            (view as WizardActivity).loadingView?.bringToFront()
                            // The fetched wizard is the one onAddressSelected later passes on.
                            userForkWizard = result
                            // Uses the job_plural_key extra when it is present and non-null, and
                            // the generic stooter name otherwise. The zip code screen is then
                            // started with request code 146.
                            val jobPluralKey = with(view as UserForkActivity) {
                                (if(intent.hasExtra("job_plural_key")){
                                    intent.getStringExtra("job_plural_key") ?: (view as UserForkActivity).getString(R.string.stooters_generic_name)
                                } else {
                                    getString(R.string.stooters_generic_name)
                                })
                            }
                            (view as UserForkActivity).startActivityForResult(
                                    ZipCodeActivity.createIntent((view as Activity).applicationContext,
                                            jobPluralKey,
                                            false),
                                    146)
                        }

                        // On failure the loading state is cleared and the activity is re-set as
                        // the current fragment's listener.
                        override fun onFailure(error: Error) {
                            loadingWizard = false
                            (view as WizardActivity).loadingView?.setLoading(false)
                            (view as WizardActivity).loadingView?.bringToFront()

                            (view as UserForkActivity).currentFragment?.listener = (view as UserForkActivity)

                        }
                    })
                }
            }
        }
    }

    /**
     * Supplies the id that the yes branch of submitAnswers fetches.
     */
    override fun setPackageId(packageId: String) {
        wizardId = packageId
    }

    /**
     * Read straight from userRepository on each call; nothing is cached here.
     */
    override fun getUserAddress(): UserAddress? = userRepository.getUserAddress()

    override fun onAddressSelected(address: UserAddress) {
        // The address is stored even when no wizard is loaded and nothing opens.
        this.address = address
        // A postal code that isn't numeric is not open for leads. If packageLead
        // is false, the customer wizard always opens.
        val openForLead = UtilsZipCodeLead.isLeadZipCode(address.postalCode.toIntOrNull()) && this@UserForkPresenterImpl.packageLead
        // With no wizard, nothing opens. With one, the fork is tracked as not validated (the
        // supplier path tracks true), and then exactly one of two screens starts.
        userForkWizard?.let {
            (view as UserForkActivity).trackForkValidated(false)
            // Example: a numeric lead postal code with packageLead true opens the lead supplier
            // list. That path requires wizardSessionId to be non-null and uses "" for a missing
            // origin, while the customer wizard accepts both as null.
            if (openForLead) {
                (view as UserForkActivity).startActivity(ListLeadSupplierActivity
                        .createIntent((view as Activity).applicationContext,
                                (view as UserForkActivity).wizardSessionId!!,
                                (view as UserForkActivity).intent.getStringExtra("origin_tracking_key") ?: "",
                                address,
                                it,
                                showOnBoarding))
            } else {
                (view as UserForkActivity).startActivity(
                        WizardCustomerActivity.createDefaultIntent((view as Activity).applicationContext, it,
                                (view as UserForkActivity).wizardSessionId,
                                (view as UserForkActivity).intent.getStringExtra("origin_tracking_key"),
                                it.packageId, it.friendlyId , address, showOnBoarding))
            }
        }
    }

    /**
     * showOnBoarding is set before loadWizard, so a later supplier choice honours it.
     */
    override fun restoreWizard(packageWizard: Wizard, address: UserAddress?, showOnBoarding: Boolean) {
        this.showOnBoarding = showOnBoarding
        loadWizard(packageWizard, address)
    }
    // endregion
}
