/*
 * Shows a multiple-choice survey whose content and selection logic live in an injected presenter,
 * while the activity renders what the presenter pushes and forwards user input. Tapping an answer
 * calls presenter.selectQuestion, and the call-to-action button calls presenter.submit; the
 * presenter replies through the View callbacks. When a free-text comment is needed,
 * CommentPickerActivity is opened for result and the returned text goes back through
 * updateComment. The chosen answer returns to the caller as a result Intent with reason and
 * comment extras, and presenter state is saved and restored across recreation.
 */
package com.normevio.ui.multipleChoiceSurvey

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.appbar.AppBarLayout
import com.normevio.R
import com.normevio.di.activityViewComponent
import com.normevio.extension.getActivityArgs
import com.normevio.extension.getSavedInstance
import com.normevio.extension.putIntentArgs
import com.normevio.extension.putSavedInstance
import com.normevio.extension.setOnSingleClick
import com.normevio.ui.commentPicker.CommentPickerActivity
import com.normevio.views.base2.BaseActivity
import com.normevio.views.base2.Error

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_multiple_choice_survey.*

class MultipleChoiceSurveyActivity : BaseActivity(), MultipleChoiceSurveyContract.View {

    @Inject
    lateinit var presenter: MultipleChoiceSurveyContract.Presenter
    // Set by showSurvey and read by the app bar listener once the toolbar is fully collapsed.
    private var title: String? = null
    private var adapter: MultipleChoiceSurveyAdapter? = null

    companion object {
        /**
         * Callers can start this for result and read the reason and comment extras set in
         * showSelectedAnswer.
         */
        fun createIntent(context: Context?, surveyType: MultipleChoiceSurveyType): Intent =
            Intent(context, MultipleChoiceSurveyActivity::class.java)
                .apply { putIntentArgs(StateArgs.Args(surveyType)) }
    }

    enum class MultipleChoiceSurveyType {
        HowDidYouKnowAboutUs, CustomerDeclineProposition, None
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before presenter is used, and initView must run before onSubscribe so
        // the adapter exists when the presenter pushes questions.
        activityViewComponent
            ?.inject(this)
        presenter.onAttach(this)

        initView()

        // A fresh launch reads the survey args from the intent, while a recreation restores the
        // state stored by onSaveInstanceState.
        if (savedInstanceState == null) {
            presenter.onSubscribe(getActivityArgs<StateArgs.Args>())
        } else {
            presenter.onRestoreState(savedInstanceState.getSavedInstance<StateArgs.State>())
        }
    }

    private fun initView() {
        setContentView(R.layout.activity_multiple_choice_survey)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowHomeEnabled(false)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.navigationIcon = ContextCompat.getDrawable(
            this, R.drawable.ic_close
        )
        adapter = MultipleChoiceSurveyAdapter(object :
            MultipleChoiceSurveyAdapter.OnItemClickListener {
            override fun onItemClick(question: MultipleChoiceSurveyQuestionUI) {
                presenter.selectQuestion(question)
            }
        })
        questionRecyclerView.layoutManager = LinearLayoutManager(this)
        questionRecyclerView.adapter = adapter
        ctaBtn.setText(R.string.multiple_choice_survey_cta)
        // Stays disabled until hideTextField enables it.
        ctaBtn.isEnabled = false
        ctaBtn.setOnSingleClick {
            presenter.submit()
        }
        // The collapsed toolbar shows the survey title only once the app bar is fully collapsed.
        var isShow = true
        // -1 marks the scroll range as not yet read, so it is read once, on the first offset
        // event.
        var scrollRange = -1
        appBarLyt.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.totalScrollRange
                }
                // verticalOffset runs from 0 down to minus the scroll range: with a range of 300,
                // an offset of -300 sums to 0, which means fully collapsed. isShow makes the
                // switch to a single-space title happen only once after leaving that position.
                if (scrollRange + verticalOffset == 0) {
                    collapsingTlbLyt.title = title ?: ""
                    isShow = true
                } else if (isShow) {
                    collapsingTlbLyt.title = " "
                    isShow = false
                }

            }
        })
    }

    override fun showLoading() {
        loadingVw.setLoading(true)
    }

    override fun hideLoading() {
        loadingVw.setLoading(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 500 is the request code that showTextField uses, and a cancelled picker leaves the
        // comment unchanged.
        if (requestCode == 500) {
            if (resultCode == RESULT_OK) {
                val comment =
                    data?.getStringExtra("MultipleChoiceSurveyActivity_ comment_key")
                presenter.updateComment(comment)
            }
        }
    }

    override fun showSelectedAnswer(reason: String, comment: String?) {
        setResult(
            RESULT_OK,
            Intent().apply {
                putExtra("MultipleChoiceSurveyActivity_ reason_key", reason)
                putExtra("MultipleChoiceSurveyActivity_ comment_key", comment)
            })
        finish()
    }

    override fun showTextField(comment: String?) {
        // onActivityResult reads the returned comment under this same key string, so the two must
        // stay equal.
        startActivityForResult(
            CommentPickerActivity.createIntent(
                this.applicationContext,
                "MultipleChoiceSurveyActivity_ comment_key",
                comment
            ),
            500
        )
    }

    override fun hideTextField() {
        ctaBtn.isEnabled = true
    }


    override fun showQuestions(questions: List<MultipleChoiceSurveyQuestionUI>) {
        // Replaces the whole list and redraws every row, and unlike showSurvey it leaves the title
        // unchanged.
        adapter?.items = questions
        adapter?.notifyDataSetChanged()
    }

    override fun showSurvey(title: String, questions: List<MultipleChoiceSurveyQuestionUI>) {
        this.title = title
        headerTitleTxtVw.text = title
        adapter?.items = questions
        adapter?.notifyDataSetChanged()

    }

    override fun showError(error: Error) {
        handleError(error)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The up button behaves like back: it calls super.onBackPressed, then finish.
                super.onBackPressed()
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSavedInstance(presenter.getState())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the presenter subscription begun in onCreate.
        presenter.onUnSubscribe()
    }
}
