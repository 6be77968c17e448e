/*
 * Runs a questionnaire one question at a time: a presenter holds the questions and answers, and
 * the activity shows one fragment per question, identified by an integer index stored in the
 * fragment's arguments. Moving forward goes through advanceQuestion, which either asks the
 * presenter to submit or increments questionIndex and calls openQuestionFragment; replaceFragment
 * then swaps the fragment and shows or hides the sticky CTA button. Moving back decrements the
 * index and opens the earlier question with reverse animations. When a fragment attaches,
 * onFragmentAttached reads its index back and gives it the matching question. A global layout
 * listener, added in onStart and removed in onStop, works out keyboard visibility from the visible
 * window frame.
 */
package com.normevio.ui.wizard

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import butterknife.BindView
import callbacks.StartCallback
import com.google.android.material.appbar.AppBarLayout
import com.normevio.R
import com.normevio.models.UserAddress
import com.normevio.models.wizard.answer.Answer
import com.normevio.models.wizard.question.Question
import com.normevio.ui.main.MainActivity
import com.normevio.ui.wizard.questionFragment.AddressFragment
import com.normevio.ui.wizard.questionFragment.BooleanFragment
import com.normevio.ui.wizard.questionFragment.ChoiceMultipleFragment
import com.normevio.ui.wizard.questionFragment.ChoiceSingleFragment
import com.normevio.ui.wizard.questionFragment.DateFragment
import com.normevio.ui.wizard.questionFragment.DatetimeFragment
import com.normevio.ui.wizard.questionFragment.ItineraryFragment
import com.normevio.ui.wizard.questionFragment.PhotoFragment
import com.normevio.ui.wizard.questionFragment.PriceFragment
import com.normevio.ui.wizard.questionFragment.TextFragment
import com.normevio.ui.wizard.questionFragment.TimeFragment
import com.normevio.ui.wizard.questionFragment.WizardFragment
import com.normevio.ui.wizard.questionFragment.ZoneFragment
import com.normevio.ui.wizard.tips.TipsActivity
import com.normevio.views.atoms.buttons.PrimaryStickyButton
import com.normevio.views.base.BaseActivity
import com.normevio.views.custom.LoadingView
import com.normevio.views.listeners.OnSingleClickListener
import icepick.State
import java.util.UUID

/**
 * Subclasses supply the screen name, finish label, top inset, tracking, back navigation, progress
 * display and navigation visibility, and must assign presenter before onCreate runs with saved
 * state, since the lateinit access would otherwise throw.
 */
abstract class WizardActivity : BaseActivity(), WizardView, WizardListener,
        ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Set by onFragmentAttached; CTA clicks and keyboard callbacks are forwarded to it.
     */
    @JvmField var currentFragment: WizardFragment<*, *>? = null
    @JvmField var fragmentManager: FragmentManager? = null
    @JvmField @State var packageId: String? = null
    @Suppress("unused")
    @JvmField @State var friendlyId: String? = null
    @JvmField @State var wizardSessionId: String? = null
    /**
     * Stays -1 until a fragment attaches; onReloadRequested does nothing while it is negative.
     */
    @JvmField @State var questionIndex: Int = -1
    /**
     * Starts true, so the first layout pass without a keyboard calls onKeyboardHidden once.
     */
    @JvmField var keyboardOpen: Boolean = true
    /**
     * Starts true, so setNextEnabled(true) does nothing until setNextEnabled(false) has shown the
     * CTA.
     */
    @JvmField var ctaHidden: Boolean = true
    /**
     * Read from a dimension in onStart and used as the container's bottom padding while the CTA is
     * visible.
     */
    @JvmField @State var ctaHeight: Int = 0
    /**
     * Index of the last photo question opened; onAnswerSelected and onBackPressed copy it into
     * questionIndex while isOnPhotoFragment is set.
     */
    @JvmField @State var questionPhotoIndex: Int = -1

    @JvmField @State var isOnPhotoFragment: Boolean = false
    /**
     * Returns null before presenter is assigned or when the step is not visible, so it can be read
     * early in the lifecycle.
     */
    open val currentQuestion: Question<*>? get() =
        if (::presenter.isInitialized && presenter.isStepVisible(questionIndex)) presenter.getQuestion(questionIndex) else null
    abstract val screenName: String
    @StringRes
    abstract fun getFinishButtonTextRes(): Int
    open val currentPackageId: String? get() = presenter.wizard.id
    open val currentPackageName: String? get() = presenter.wizard.packageName
    @BindView(R.id.mainVw) lateinit var mainVw: ConstraintLayout
    @BindView(R.id.fragmentContainer) lateinit var container: FrameLayout
    @JvmField @BindView(R.id.progressBar) var progressBar: ProgressBar? = null
    @BindView(R.id.toolbar) lateinit var toolbar: Toolbar
    @BindView(R.id.ctaBtn) lateinit var cta: PrimaryStickyButton
    /**
     * Subtracted from the visible frame height in onGlobalLayout to get the space available for
     * content.
     */
    abstract val topInset: Int
    @BindView(R.id.appBarLyt) lateinit var appBarLyt: AppBarLayout
    @JvmField @BindView(R.id.loadingVw) var loadingView: LoadingView? = null
    lateinit var presenter: WizardPresenter
    override fun getUserAddress(): UserAddress? = presenter.userAddress

    /**
     * The !! throws if a fragment attaches without arguments. The question is assigned and the
     * presenter moved to that step only when the presenter exists and returns a question for the
     * index; otherwise only the index is updated.
     */
    override fun onFragmentAttached(fragment: WizardFragment<*, *>) {
        currentFragment = fragment
        questionIndex = fragment.arguments!!.getInt("question_index_key")
        if (::presenter.isInitialized) {
            presenter.getQuestion(questionIndex)?.let {
                @Suppress("UNCHECKED_CAST")
                (fragment as WizardFragment<Answer, Question<Answer>>).question = it as Question<Answer>
                presenter.goToStep(questionIndex)
            }
        }
    }

    /**
     * Passing true hides the CTA and removes the container padding; false shows it and pads the
     * container bottom by ctaHeight so the CTA does not cover content. Repeated calls with the
     * same value return early.
     */
    override fun setNextEnabled(enabled: Boolean) {
        if (ctaHidden == enabled) return
        ctaHidden = enabled
        if (ctaHidden) {
            cta.visibility = View.GONE; container.setPadding(0, 0, 0, 0)
        } else {
            cta.visibility = View.VISIBLE; container.setPadding(0, 0,
                    0, ctaHeight)
        }
    }

    /**
     * Uses the same label choice as onReloadRequested, but leaves the CTA enabled in every case.
     */
    override fun onWizardCompleted() {
        if (presenter.isOnLastQuestion) updateCta(R.string.validate, true)
        else if (presenter.isStepAnswered(questionIndex)) updateCta(
                getFinishButtonTextRes(), true) else updateCta(R.string.next, true)
    }

    /**
     * Example: a mandatory step with a null answer resets the fragment; an optional step moves on
     * even with no answer, submitting instead when it is the last question.
     */
    override fun onAnswerSelected(answer: Answer?) {
        // While a photo screen is shown, continue from the photo question's index.
        if (isOnPhotoFragment) {
            questionIndex = questionPhotoIndex
        }
        if (answer?.isValid == true || !presenter.isStepMandatory(questionIndex)) {
            if (presenter.isOnLastQuestion) presenter.submitAnswers()
            else advanceQuestion()
        } else currentFragment!!.onReset()
    }

    override fun onTitleChanged(title: String, subtitle: String?) {
        // The tips screen gets the subtitle, or the tips toolbar title string when no subtitle is
        // given.
        startActivity(TipsActivity.newIntent(applicationContext, title, subtitle ?: getString(R.string.tips_toolbar_title), screenName))
    }

    /**
     * The CTA label is "validate" on the last question and the subclass text once the step is
     * answered. Otherwise it is "next" if the step is mandatory, else ignore_current. In every
     * case the CTA is enabled only for optional steps.
     */
    override fun onReloadRequested() {
        if (questionIndex >= 0) {
            val mandatory = presenter.isStepMandatory(questionIndex)
            if (presenter.isOnLastQuestion) updateCta(R.string.validate, mandatory.not())
            else if (presenter.isStepAnswered(questionIndex)) updateCta(
                    getFinishButtonTextRes(), mandatory.not()) else updateCta(if (mandatory) R.string.next else R.string.ignore_current, mandatory.not())
        }
    }

    /**
     * Finishing after starting the main screen means that pressing back will not return to the
     * wizard.
     */
    override fun onQuestionsFinished() {
        startActivity(MainActivity.createIntent(applicationContext))
        finish()
    }

    /**
     * questionNumber is passed as questionIndex + 1, so it counts from 1.
     */
    abstract fun trackQuestionFinished(
            wizardSessionId: String?,
            packageId: String?,
            questionNumber: Int,
            currentStepIndex: Int,
            questionType: String?,
            questionTitle: String?)

    abstract fun trackQuestionSkipped(
            wizardSessionId: String?,
            packageId: String?,
            questionNumber: Int,
            currentStepIndex: Int,
            questionType: String?,
            questionTitle: String?)

    abstract fun trackQuestionAnswered(
            wizardSessionId: String?,
            packageId: String?,
            questionNumber: Int,
            currentStepIndex: Int,
            questionType: String?,
            questionTitle: String?,
            mandatory:Boolean)

    /**
     * trackQuestionProgress passes hasPreviousQuestion() as the third argument.
     */
    abstract fun updateBackNavigation(categoryName: String?,
                                      action: String?,
                                      isChoiceSingle: Boolean)

    /**
     * trackQuestionProgress passes questionIndex, presenter.currentStepIndex and
     * presenter.hasPendingChanges(), in that order.
     */
    abstract fun updateProgress(currentQuestionIndex: Int, questionCount: Int,
                                pendingSend: Boolean)

    /**
     * Fills packageId from the intent extra only while it is null or empty, so a value restored
     * from saved state takes precedence.
     */
    open fun getPackageId() : String?{
        if ( (packageId.isNullOrEmpty()) && intent.hasExtra("package_id_tracking_key") ) {
            packageId = intent.getStringExtra("package_id_tracking_key")
        }
        return packageId
    }

    /**
     * True from index 1 onward; replaceFragment uses it to choose between slide and fade
     * animations.
     */
    fun hasPreviousQuestion(): Boolean {
        return questionIndex > 0
    }

    /**
     * Covers the types that openQuestionFragment shows with ChoiceSingleFragment or
     * BooleanFragment; false when there is no current question.
     */
    protected val isChoiceSingleFragment: Boolean
        get() {
            val questionType = currentQuestion?.type
            return "single_choice" == questionType || "boolean" == questionType || "browse_root_category" == questionType ||
                    "browse_category" == questionType
        }

    open fun onKeyboardHidden() {
        keyboardOpen = false
        currentFragment?.onCleared2()
    }

    /**
     * The base version ignores childHeight and ctaObscured and only notifies the fragment.
     */
    open fun onKeyboardShown(childHeight: Int, ctaObscured: Boolean) {
        keyboardOpen = true
        currentFragment?.onBeforeSubmit()
    }

    open fun onCtaObscured() {
        // The content is taller than the space left above the CTA.
        currentFragment?.onBeforeSubmit()
    }

    /**
     * Sets the index one below the target so that the increment in advanceQuestion lands on it.
     * Example: jumpToQuestion(3) sets the index to 2 and advanceQuestion opens index 3, unless
     * step 2 counts as answered, in which case it submits instead. A negative id leaves the index
     * unchanged and simply advances.
     */
    open fun jumpToQuestion(questionId: Int) {
        if (questionId >= 0) {
            questionIndex = questionId - 1
        }
        advanceQuestion()
    }

    /**
     * Reports the question as finished on the last question and as answered otherwise; then it
     * updates progress, also reports a skip when finalUpdate is set before the last question, and
     * finally updates back navigation. Example: questionIndex 4 is reported as question 5.
     */
    open fun trackQuestionProgress(finalUpdate: Boolean, @Suppress("UNUSED_PARAMETER") navigationVisible: Boolean,
                                   headerValue: String?, headerKey: String?) {
        currentQuestion?.let {
            if ( presenter.isOnLastQuestion ) {
                trackQuestionFinished(wizardSessionId,
                        getPackageId(),
                        questionIndex + 1,
                        presenter.currentStepIndex,
                        it.type,
                        it.questionTitle)
            }
            else {
                trackQuestionAnswered(wizardSessionId,
                        getPackageId(),
                        questionIndex + 1,
                        presenter.currentStepIndex,
                        it.type,
                        it.questionTitle,
                        it.isMandatory)
            }
        }
        updateProgress(questionIndex,
                 presenter.currentStepIndex,
                presenter.hasPendingChanges())
        // With finalUpdate set, the same question is reported both as answered and as skipped.
        if ( finalUpdate && (!presenter.isOnLastQuestion) && currentQuestion != null){
            trackQuestionSkipped(wizardSessionId,
                    getPackageId(),
                    questionIndex + 1,
                    presenter.currentStepIndex,
                    currentQuestion?.type,
                    currentQuestion?.questionTitle)
        }
        updateBackNavigation(headerValue, headerKey, hasPreviousQuestion())
    }

    override fun onProgressStepChanged(@Suppress("UNUSED_PARAMETER") stepIndex: Int) {
        // Calling with false shows the CTA for the new step.
        setNextEnabled(false)
    }

    open fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    open fun showErrorResource(@StringRes messageId: Int) {
        showErrorToast(getString(messageId))
    }

    /**
     * Clears the loading overlay first, so a failed request does not leave it covering the screen;
     * a null or empty message falls back to the generic unavailable text.
     */
    open fun showErrorToast(message: String?) {
        setLoading(false)
        if (!message.isNullOrEmpty()) Toast.makeText(applicationContext, message, Toast.LENGTH_LONG).show()
        else Toast.makeText(applicationContext, getString(R.string.wizard_not_available), Toast.LENGTH_LONG).show()
    }

    override fun onBackPressed() {
        // Back presses are ignored while the presenter is loading.
        if (presenter.isLoading) return
        // Moving focus to the root view takes it away from any input field in the fragment.
        mainVw.requestFocus()
        // While a photo screen is shown, go back from the photo question's index.
        if (isOnPhotoFragment) {
            questionIndex = questionPhotoIndex
        }
        // Leaves the wizard from the first question and from the last one; otherwise it steps back
        // one question.
        if (questionIndex <= 0 || presenter.isOnLastQuestion) {
            goBack()
        } else {
            // If no question exists at the lowered index, the index stays lowered but no fragment
            // opens.
            questionIndex--
            currentQuestion?.let {
                openQuestionFragment(questionIndex, it, false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analyticsManager.trackScreenDisplayed(screenName, null)
        // After recreation the presenter restores its own state; a fresh start takes the session
        // id from the intent, or generates a random UUID when none or an empty one is given.
        if (savedInstanceState != null) {
            presenter.onCreate(savedInstanceState)
        } else {
            wizardSessionId = intent.getStringExtra("wizard_session_id_key")
            if (wizardSessionId == null || wizardSessionId!!.isEmpty()) {
                wizardSessionId = UUID.randomUUID().toString()
            }
        }
        fragmentManager = supportFragmentManager
    }

    /**
     * Example: a display 2000 px tall with a visible frame ending at 1200 gives an 800 px
     * keyboard. A visible frame 1100 px tall, a 200 px inset and a 150 px CTA leave 750 px, so a
     * 900 px child counts as obscured. The keyboardOpen flag makes the hidden and shown callbacks
     * fire only when the state changes.
     */
    override fun onGlobalLayout() {
        // Without a window manager the pass is skipped.
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        if (wm == null) return
        val display = wm.defaultDisplay
        val r = Rect()
        window.decorView.getWindowVisibleDisplayFrame(r)
        // Height hidden below the visible frame, i.e. by the soft keyboard.
        val keyboardHeight = display.height - r.bottom
        val contentHeight = r.height() - topInset - cta.height
        val container = container
        val child = container.getChildAt(0)
        // An empty container counts as height 0, so it is never treated as obscured.
        val childHeight = child?.height ?: 0
        if (keyboardHeight <= 0 && keyboardOpen) {
            onKeyboardHidden()
        } else if (keyboardHeight > 0 && !keyboardOpen) {
            onKeyboardShown(keyboardHeight, childHeight > contentHeight)
        } else if (keyboardOpen && contentHeight < childHeight) {
            onCtaObscured()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button, shown as a close icon by setupToolbar, leaves the wizard
        // through goBack.
        if (item.itemId == android.R.id.home) {
            goBack()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
            requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Presenter state is written before the superclass saves its own.
        presenter.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Recomputed on every start, so the padding follows the current resources.
        ctaHeight = resources.getDimension(R.dimen.cta_sticky_height).toInt()
        cta.setOnClickListener(object : OnSingleClickListener() {
            public override fun onSingleClick(v: View) {
                // With no current fragment, a click does nothing.
                currentFragment?.let {
                    // A skippable fragment shows the message for its title key instead of sending
                    // an answer.
                    if (it.isSkippable) showMessage(it.title) else it.sendAnswer()
                }
            }
        })
        // The subscription, the listener and presenter disposal in onStop are set up and torn down
        // once per start/stop cycle.
        subscribeToBus(StartCallback(this))
        mainVw.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onStop() {
        mainVw.viewTreeObserver.removeOnGlobalLayoutListener(this)
        presenter.dispose()
        super.onStop()
    }

    abstract fun goBack()

    /**
     * Before the last question, category answers are saved through the presenter at the current
     * index, other answers advance the wizard, and the result is true. On the last question
     * nothing happens and the result is false.
     */
    override fun isAnswerValid(answer: Answer?):Boolean{
        if ( !presenter.isOnLastQuestion) {
            if (answer != null && (answer.type == "root_category" || answer.type == "category"))
                presenter.saveAnswer(answer, questionIndex)
            else
                advanceQuestion()
            return true
        }
        return false
    }

    /**
     * The fill is 100 * (index + 1) / (count + 1) in integer arithmetic. Example: index 2 of 5
     * gives 300 / 6 = 50. It does not animate when there is no bar, no animation is requested or
     * the count is not positive.
     */
    open fun animateProgress(currentQuestionIndex: Int, questionCount: Int,
                             animate: Boolean) {
        val progressBar = progressBar
        if (progressBar != null && animate && questionCount > 0) {
            val animation = ObjectAnimator.ofInt(progressBar, "progress", 100 * (currentQuestionIndex + 1) / (questionCount + 1))
            animation.duration = 180
            animation.interpolator = LinearInterpolator()
            animation.start()
        }
    }

    /**
     * Maps a message key to a string resource; unknown keys use the generic error text. The CTA
     * calls it with a skippable fragment's title.
     */
    override fun showMessage(id: String) {
        onError(getString(when (id) {
            "add_picture" -> R.string.picture_not_yet_uploaded
            "add_supplier_category" -> R.string.supplier_category_adding_error
            "load_supplier_category" -> R.string.supplier_category_loading_error
            else -> R.string.error_happen
        }))
    }

    open fun updateCta(@StringRes stringRes: Int, enabled: Boolean) {
        cta.setText(getString(stringRes))
        cta.setPrimaryState(enabled)
    }

    /**
     * bringToFront keeps the overlay drawn above the fragment container.
     */
    override fun setLoading(isLoading: Boolean) {
        if (loadingView != null) {
            loadingView!!.setLoading(isLoading)
            loadingView!!.bringToFront()
        }
    }

    /**
     * Each type gets its index through the arguments, which onFragmentAttached reads. "card",
     * "root" and unknown types open nothing, but they still clear the photo flag.
     */
    fun openQuestionFragment(questionIndex: Int, question: Question<*>, forward: Boolean) {
        when (question.type) {
            "date" -> {
                val fragment = DateFragment()
                fragment.arguments = Bundle().apply { putInt("question_index_key", questionIndex) }
                replaceFragment(fragment, forward)
            }
            "text" -> {
                val fragment = TextFragment()
                fragment.arguments = Bundle().apply { putInt("question_index_key", questionIndex) }
                replaceFragment(fragment, forward)
            }
            "card" -> {
            }
            "time" -> {
                val fragment = TimeFragment()
                fragment.arguments = Bundle().apply { putInt("question_index_key", questionIndex) }
                replaceFragment(fragment, forward)
            }
            "zone" -> {
                val fragment = ZoneFragment()
                fragment.arguments = Bundle().apply { putInt("question_index_key", questionIndex) }
                replaceFragment(fragment, forward)
            }
            "photos" -> {
                val fragment = PhotoFragment()
                fragment.arguments = Bundle().apply { putInt("question_index_key", questionIndex) }
                replaceFragment(fragment, forward)
            }
            "root" -> {
            }
            "boolean" -> {
                val fragment = BooleanFragment()
                fragment.arguments = Bundle().apply { putInt("question_index_key", questionIndex) }
                replaceFragment(fragment, forward)
            }
            "price" -> {
                val fragment = PriceFragment()
                fragment.arguments = Bundle().apply { putInt("question_index_key", questionIndex) }
                replaceFragment(fragment, forward)
            }
            "multiple_choices" -> {
                val fragment = ChoiceMultipleFragment()
                fragment.arguments = Bundle().apply { putInt("question_index_key", questionIndex) }
                replaceFragment(fragment, forward)
            }
            "single_choice" -> replaceFragment(ChoiceSingleFragment.newInstance(questionIndex), forward)
            "datetime" -> {
                val fragment = DatetimeFragment()
                fragment.arguments = Bundle().apply { putInt("question_index_key", questionIndex) }
                replaceFragment(fragment, forward)
            }
            "location" -> {
                val fragment = AddressFragment()
                fragment.arguments = Bundle().apply { putInt("question_index_key", questionIndex) }
                replaceFragment(fragment, forward)
            }
            "browse_root_category" -> replaceFragment(ChoiceSingleFragment.newInstance(questionIndex), forward)
            "browse_category" -> replaceFragment(ChoiceSingleFragment.newInstance(questionIndex), forward)
            "itinerary" -> {
                val fragment = ItineraryFragment()
                fragment.arguments = Bundle().apply { putInt("question_index_key", questionIndex) }
                replaceFragment(fragment, forward)
            }
            "browse_package" -> {
                val fragment = ChoiceMultipleFragment()
                fragment.arguments = Bundle().apply { putInt("question_index_key", questionIndex) }
                replaceFragment(fragment, forward)
            }
            else -> {
            }
        }
        // Remember the photo question's index while a photo screen is shown.
        if (question.type=="photos"){
            // The field is stored here rather than the parameter; callers pass the field itself,
            // so the two are equal.
            questionPhotoIndex = this.questionIndex
            isOnPhotoFragment = true
        }
        else{
            isOnPhotoFragment=false
        }
    }

    /**
     * Forward moves slide in from the right, except on the first question, which fades in;
     * backward moves use the platform slide animations. The CTA check reads currentQuestion from
     * the questionIndex field, so callers set the field before calling this.
     */
    fun replaceFragment(fragment: WizardFragment<*, *>, forward: Boolean) {
        val enterAnimation: Int
        val exitAnimation: Int
        if (forward) {
            enterAnimation = if (hasPreviousQuestion()) R.anim.slide_in_right
            else android.R.anim.fade_in
            exitAnimation = if (hasPreviousQuestion()) R.anim.slide_out_left
            else android.R.anim.fade_in
        } else {
            enterAnimation = android.R.anim.slide_in_left
            exitAnimation = android.R.anim.slide_out_right
        }
        val fragmentTransaction = fragmentManager!!.beginTransaction()
        fragmentTransaction.setCustomAnimations(enterAnimation, exitAnimation)
        fragmentTransaction.replace(R.id.fragmentContainer,
                fragment)
        // The transaction is built but not committed once the activity is destroyed.
        if (!isDestroyed) {
            fragmentTransaction.commit()
        }
        setNavigationVisible(true)
        // The CTA is hidden only for a mandatory, unanswered single-choice, boolean or category
        // question; in every other case it is shown.
        if (currentQuestion == null || currentQuestion!!.hasAnswer() || !currentQuestion!!.isMandatory) {
            setNextEnabled(false)
        } else if (isChoiceSingleFragment) {
            setNextEnabled(true)
        } else {
            setNextEnabled(false)
        }
    }

    /**
     * If the current step counts as answered, the presenter submits instead of moving on.
     * Otherwise the index goes up by one, and a fragment opens only when a question exists at the
     * new index.
     */
    open fun advanceQuestion() {
        setNavigationVisible(true)
        if (presenter.isStepAnswered(questionIndex) && currentQuestion != null) {
            presenter.submitAnswers()
        } else {
            questionIndex += 1
            currentQuestion?.let {
                if (it.type=="photos"){
                    questionPhotoIndex = questionIndex
                    isOnPhotoFragment = true
                }
                else{
                    isOnPhotoFragment = false
                }
                openQuestionFragment(questionIndex, it, true)
            }
        }
    }

    override fun onQuestionIndexChanged(questionIndex: Int) {
        // The question index is used directly as the vertical scroll offset in pixels.
        container.scrollTo(0, questionIndex)
    }

    open fun setupToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            // The close icon replaces the default up arrow once an action bar exists.
            toolbar.navigationIcon = ContextCompat.getDrawable(this@WizardActivity,
                    R.drawable.ic_close)
        }
    }

    abstract fun setNavigationVisible(visible: Boolean)
}
