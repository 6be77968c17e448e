/*
 * Runs a two-step moderation wizard. submitModeration stores the moderation kind, user type,
 * proposition id and display texts. loadWizard then fetches moderation choices from
 * stootRepository, and buildWizard turns them into a choice question followed by a free-text
 * question. getQuestion copies the notice of the selected option onto the text question.
 * submitAnswers reads both answers and sends them, then reports back through the view. The @State
 * fields are kept by Icepick across state saves, and submitModeration must run before loadWizard
 * or no choices are requested.
 */
package com.normevio.ui.wizard.moderation

import com.normevio.models.ModerationChoice
import com.normevio.models.PropositionDetail
import com.normevio.models.UserAddress
import com.normevio.models.wizard.Wizard
import com.normevio.models.wizard.answer.Answer
import com.normevio.models.wizard.answer.AnswerOption
import com.normevio.models.wizard.question.Question
import com.normevio.models.wizard.question.QuestionChoiceOption
import com.normevio.models.wizard.question.QuestionChoicesMultiple
import com.normevio.models.wizard.question.QuestionChoicesSingle
import com.normevio.models.wizard.question.QuestionText
import com.normevio.repositories.StootRepository
import com.normevio.repositories.UserRepository
import com.normevio.repositories.callbacks.RepositoryCallback
import com.normevio.ui.wizard.WizardActivity
import com.normevio.views.base.BasePresenterViewImpl
import com.normevio.views.base2.Error
import icepick.State
import java.util.ArrayList

/**
 * Several methods cast the view to WizardActivity or WizardModerationActivity, so the view passed
 * in must be such an activity or those casts throw ClassCastException.
 */
class WizardModerationPresenterImpl(view: WizardModerationView, private val userRepository: UserRepository, private val stootRepository: StootRepository)
    : BasePresenterViewImpl<WizardModerationView>(view), WizardModerationPresenter {


    /**
     * Target of the moderation; submitAnswers sends no request while it is null.
     */
    @JvmField
    @State
    var propositionId: String? = null

    /**
     * Its value is sent as the user type when choices are fetched; while it is null, loadWizard
     * fetches nothing.
     */
    @JvmField
    @State
    var moderationUserType: ModerationUserType? = null

    /**
     * Chooses both the choice request in loadWizard and the submit request in submitAnswers; null
     * means neither runs.
     */
    @JvmField
    @State
    var moderationType: ModerationType? = null

    /**
     * Null until buildWizard runs; loadWizard uses it to tell a first load from a later one.
     */
    @JvmField
    @State
    var wizard: Wizard? = null

    /**
     * Becomes the heading of the choice question.
     */
    @JvmField
    @State
    var tips: String? = ""

    /**
     * Becomes the caption of the text question.
     */
    @JvmField
    @State
    var hint: String? = ""

    /**
     * Used as both the question title and the answer title of the choice question.
     */
    @JvmField
    @State
    var questionChoiceTitle: String? = ""

    /**
     * Used as both the question title and the answer title of the text question.
     */
    @JvmField
    @State
    var questionTextTitle: String? = ""

    override fun restoreWizard(wizard: Wizard?, location: UserAddress?, isWizardRestored: Boolean) {
        loadWizard(wizard, location)
    }

    /**
     * Every request in this class is registered under this same instance tag, so disposing it
     * releases all of this presenter's repository work.
     */
    override fun dispose() {
        userRepository.disposeTag(getOrCreateInstanceTag())
        stootRepository.disposeTag(getOrCreateInstanceTag())
    }

    override fun startWizard(wizard: Wizard?, remoteProducts: ArrayList<String>?, defaultCategoryId: String?, defaultCategoryName: String?, defaultBudget: Int, proposition: PropositionDetail?, isEdition: Boolean, location: UserAddress?) {
    }

    override fun selectCategory(id: String?) {

    }

    override fun getUserAddress(): UserAddress? {
        return userRepository.getUserAddress()
    }

    override fun setSelectedCategory(categoryId: String?) {
    }

    override fun getPackageName(): String {
        return ""
    }

    override fun hasPendingChanges(): Boolean {
        return true
    }

    override fun submitCurrentAnswer() {
    }

    /**
     * Only stores the values for later reads by loadWizard, buildWizard and submitAnswers; no
     * request starts here.
     */
    override fun submitModeration(moderationType: ModerationType, moderationUserType: ModerationUserType, propositionId: String?, tips: String?, hint: String?, questionChoiceTitle: String?, questionTextTitle: String?) {

        this.moderationUserType = moderationUserType
        this.moderationType = moderationType
        this.propositionId = propositionId
        this.tips = tips
        this.hint = hint
        this.questionChoiceTitle = questionChoiceTitle
        this.questionTextTitle = questionTextTitle
    }

    override fun loadWizard(wizard: Wizard?, location: UserAddress?) {

        // An existing wizard, built earlier or restored, is not fetched again; the view is just
        // advanced.
        if (this.wizard == null) {


            moderationType?.let { moderationType ->
                when (moderationType) {
                    // Disputes get a single-choice question, since buildWizard is called with
                    // false.
                    ModerationType.DISPUTE ->
                        moderationUserType?.let { moderationUserType ->
                            stootRepository.getModerationChoices(getOrCreateInstanceTag(), moderationUserType.value, object : RepositoryCallback<List<ModerationChoice>> {
                                override fun onSuccess(data: List<ModerationChoice>) {
                                    buildWizard(data, false)
                                }

                                // No wizard is built on failure, so this.wizard stays null and a
                                // later loadWizard call repeats the request.
                                override fun onFailure(error: Error) {
                                    handleError(error)
                                }
                            })
                        }
                    // Reports get a multiple-choice question, since buildWizard is called with
                    // true.
                    ModerationType.REPORT -> moderationUserType?.let { moderationUserType ->
                        stootRepository.getModerationChoicesForDemand(getOrCreateInstanceTag(), moderationUserType.value, object : RepositoryCallback<List<ModerationChoice>> {
                            override fun onSuccess(data: List<ModerationChoice>) {
                                buildWizard(data, true)
                            }

                            override fun onFailure(error: Error) {
                                handleError(error)
                            }
                        })
                    }
                }

            }

        } else {
            (view as WizardActivity).advanceQuestion()
        }

    }

    /**
     * The choice question is added only when choices exist, and the text question is always added
     * last. For example, two choices whose first has commentMinLength 20 give [choice, text] with
     * a mandatory text of minimum 20. An empty list gives only [text], with minLength -1 and not
     * mandatory.
     */
    private fun buildWizard(moderationChoices: List<ModerationChoice>, isMultipleChoice: Boolean) {

        val questions = ArrayList<Question<*>>()

        // The value -1 stands for no length requirement when no choices arrive; it also leaves the
        // text question optional.
        var minLength = -1

        if (!moderationChoices.isEmpty()) {

            val questionChoices = if (isMultipleChoice) QuestionChoicesMultiple() else QuestionChoicesSingle()

            questionChoices.heading = this.tips

            for (moderationChoice in moderationChoices) {
                val questionChoiceOption = QuestionChoiceOption()
                questionChoiceOption.id = moderationChoice.id
                questionChoiceOption.label = moderationChoice.name
                // getQuestion later copies this notice onto the text question once the option is
                // selected.
                questionChoiceOption.setNotice(moderationChoice.notice)

                questionChoices.addChoice(questionChoiceOption)
            }
            // The comment length requirement is taken from the first choice
            minLength = moderationChoices[0].commentMinLength

            questionChoices.questionTitle = this.questionChoiceTitle
            questionChoices.answerTitle = this.questionChoiceTitle
            // The choice question is always mandatory.
            questionChoices.isMandatory = true
            questions.add(questionChoices)

        }
        val questionText = QuestionText()
        questionText.minLength = minLength

        questionText.caption = this.hint
        questionText.questionTitle = this.questionTextTitle
        questionText.answerTitle = this.questionTextTitle

        // Only a positive minimum makes the comment mandatory, so 0 or -1 leaves it optional.
        questionText.isMandatory = minLength > 0
        questions.add(questionText)

        this.wizard = Wizard(questions)

        val wizardView = this.view as WizardActivity

        // This call comes after this.wizard is set, so the view already sees the new questions.
        wizardView.jumpToQuestion(-1)

    }

    override fun goToStep(nextQuestion: Int) {

        val wizard = this.wizard

        // An index outside 0 until size, or a missing wizard, makes this a no-op and keeps
        // getQuestion from running on a bad index.
        if (wizard != null && nextQuestion >= 0 && wizard.size() > nextQuestion) {
            (view as WizardActivity).trackQuestionProgress(isStepAnswered(nextQuestion),
                    wizard.getQuestion(nextQuestion)!!.isMandatory, wizard.getQuestion(nextQuestion)!!.questionTitle, wizard.getQuestion(nextQuestion)!!.answerTitle)
        }

    }

    override fun getWizard(): Wizard? {
        return wizard
    }

    override fun hasPreviousStep(): Boolean {
        return wizard != null
    }

    override fun isStepVisible(index: Int): Boolean {
        return true
    }

    override fun getStepProgress(index: Int): Int {
        return 0
    }

    /**
     * Compares only the index with the question count and ignores actual answers. With two
     * questions, index 1 gives true and index 0 gives false.
     */
    override fun isStepAnswered(index: Int): Boolean {
        val wizard = this.wizard
        return wizard != null && wizard.size() == index + 1
    }

    /**
     * Returns the number of questions, not a position; it is 0 before a wizard exists.
     */
    override fun getCurrentStepIndex(): Int {
        val wizard = this.wizard
        return wizard?.size() ?: 0
    }

    override fun goBack() {
    }

    override fun isStepMandatory(index: Int): Boolean {
        val wizard = this.wizard
        // The bounds check makes out-of-range indexes return false instead of throwing.
        return wizard != null && index < wizard.size() && wizard.questions[index].isMandatory
    }

    /**
     * Each call recomputes the text question's notice from the answer of the question just before
     * it. Other question types are returned unchanged.
     */
    override fun getQuestion(index: Int): Question<*>? {

        val wizard = this.wizard

        if (wizard != null) {
            val question = wizard.getQuestion(index)
            if (question is QuestionText) {


                // Starting from null clears any notice left by an earlier selection that the
                // current answer no longer has.
                var notice: String? = null

                if (index > 0) {
                    val previousQuestion = wizard.questions[index - 1]
                    if (previousQuestion is QuestionChoicesMultiple) {
                        // The first selected option with a non-blank notice wins. For example,
                        // selected notices null, "" and "Fee" give "Fee".
                        for (answer in previousQuestion.answer.answers) {
                            val ao = answer as AnswerOption
                            if (ao.notice != null && !ao.notice!!.isBlank()) {
                                notice = ao.notice
                                break
                            }
                        }

                    } else if (previousQuestion is QuestionChoicesSingle) {
                        // A single choice's notice is taken as it is, even when null or blank.
                        if (previousQuestion.getAnswer().answers.isNotEmpty()) {
                            notice = (previousQuestion.getAnswer().answers[0] as AnswerOption).notice
                        }
                    }
                }

                question.notice = notice

            }
            return question
        }
        return null
    }

    override fun saveAnswer(answer: Answer?, questionIndex: Int) {
    }

    override fun isLoading(): Boolean {
        return false
    }

    override fun canGoNext(): Boolean {
        return false
    }

    /**
     * Loading is switched on at the start. Each request callback switches it off, or the end of
     * this method does when no request was sent.
     */
    override fun submitAnswers() {

        val view = this.view as WizardActivity
        view.setLoading(true)
        // This flag records whether a callback now owns clearing the loading state.
        var requestSent = false
        moderationType?.let { moderationType ->
            when (moderationType) {
                ModerationType.DISPUTE -> {

                    val wizard = this.wizard

                    wizard?.let { wizard ->
                        if (propositionId != null) {

                            // The code relies on buildWizard's order: choice question first, text
                            // question second. If no choices were fetched, questions[0] is text,
                            // so nothing is sent.
                            if (wizard.questions[0] is QuestionChoicesSingle && wizard.questions[0].hasAnswer()) {

                                val answerChoicesSingle = (wizard.questions[0] as QuestionChoicesSingle).answer

                                // Only the first selected answer's id is sent as the dispute
                                // reason.
                                val disputeReasonId = answerChoicesSingle.answers[0].id

                                var message: String? = null

                                // A missing comment is sent as a null message.
                                if (wizard.questions[1].hasAnswer()) {
                                    message = (wizard.questions[1] as QuestionText).answer.value
                                }

                                requestSent = true
                                stootRepository.verifyEmailCode(getOrCreateInstanceTag(), propositionId!!, disputeReasonId, message, object : RepositoryCallback<Boolean> {
                                    override fun onSuccess(data: Boolean) {
                                        val wizardView = this@WizardModerationPresenterImpl.view as WizardActivity
                                        wizardView.setLoading(false)

                                        (this@WizardModerationPresenterImpl.view as WizardModerationActivity).returnConfirmation(ModerationType.DISPUTE)

                                    }

                                    override fun onFailure(error: Error) {
                                        val wizardView = this@WizardModerationPresenterImpl.view as WizardActivity
                                        wizardView.setLoading(false)

                                        handleError(error)
                                    }
                                })

                            }

                        }
                    }

                }
                ModerationType.REPORT -> {

                    val wizard = this.wizard

                    wizard?.let { _wizard ->

                        if (propositionId != null) {

                            // For reports, every selected option's id is collected, in answer
                            // order.
                            if (_wizard.questions[0] is QuestionChoicesMultiple && _wizard.questions[0].hasAnswer()) {

                                val ids = ArrayList<String>()

                                for (answer in (_wizard.questions[0] as QuestionChoicesMultiple).answer.answers) {
                                    ids.add(answer.id)
                                }

                                var message: String? = null

                                if (_wizard.questions[1].hasAnswer()) {
                                    message = (_wizard.questions[1] as QuestionText).answer.value
                                }

                                requestSent = true
                                stootRepository.inviteSuppliers(getOrCreateInstanceTag(), propositionId!!, ids, message, object : RepositoryCallback<Boolean> {
                                    override fun onSuccess(data: Boolean) {

                                        val wizardView = this@WizardModerationPresenterImpl.view as WizardActivity
                                        wizardView.setLoading(false)
                                        (this@WizardModerationPresenterImpl.view as WizardModerationActivity).returnConfirmation(ModerationType.REPORT)

                                    }

                                    override fun onFailure(error: Error) {
                                        val wizardView = this@WizardModerationPresenterImpl.view as WizardActivity
                                        wizardView.setLoading(false)
                                        handleError(error)
                                    }
                                })


                            }

                        }


                    }

                }
            }
        }

        // Nothing was sent, for instance with a null moderationType, no wizard, a null
        // propositionId or an unanswered first question, so loading is cleared here.
        if (!requestSent) {
            view.setLoading(false)
        }

    }

    override fun isOnLastQuestion(): Boolean {
        return false
    }
}
