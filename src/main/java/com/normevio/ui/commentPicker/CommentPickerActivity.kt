/*
 * Screen where the user types a comment and hands it back to the caller as an activity result,
 * while the presenter decides whether the comment is valid. A caller builds the launch intent with
 * createIntent, which packs the result key and any earlier comment into Args. In onCreate the
 * presenter is injected and attached. It then gets those Args on a fresh start, or the State saved
 * by onSaveInstanceState when the activity is recreated. Text edits go from the counter input to
 * the presenter, which calls back into this view to toggle the button, show errors or return the
 * result.
 */
package com.normevio.ui.commentPicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.normevio.R
import com.normevio.di.activityViewComponent
import com.normevio.extension.getActivityArgs
import com.normevio.extension.getSavedInstance
import com.normevio.extension.putIntentArgs
import com.normevio.extension.putSavedInstance
import com.normevio.extension.setGone
import com.normevio.extension.setOnSingleClick
import com.normevio.extension.setVisible
import com.normevio.utils.UtilsKeyboard
import com.normevio.views.atoms.CounterOnEditTextListener
import com.normevio.views.base2.BaseActivity
import com.normevio.views.base2.Error
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_comment_picker.*
import kotlinx.android.synthetic.main.view_counter_input.view.*

class CommentPickerActivity : BaseActivity(), CommentPickerContract.View {

    override fun showLoading() {
        // Do Nothing
    }

    override fun hideLoading() {
        // Do Nothing
    }

    // Errors are routed to the shared handleError of BaseActivity; the loading callbacks above do
    // nothing.
    override fun showError(error: Error) {
        handleError(error)
    }

    companion object {
        fun createIntent(context: Context, commentKey: String, oldComment: String?): Intent {
            return Intent(context, CommentPickerActivity::class.java).apply {
                putIntentArgs(StateArgs.Args(commentKey, oldComment))
            }
        }
    }

    @Inject
    lateinit var presenter: CommentPickerContract.Presenter

    // The comment goes into a new intent under the caller's key, the result is marked OK and the
    // screen closes, so the caller reads the value back with that same key.
    override fun returnResult(key: String, value: String) {
        Intent().apply {
            putExtra(key, value)
            setResult(Activity.RESULT_OK, this)
        }
        finish()
    }

    override fun hideKeyboard() {
        UtilsKeyboard.hideKeyboardForView(this, counterInputView)
    }

    override fun setupCommentInput(minCharacters: Int) {
        // The presenter supplies the minimum length, and maxCharacters is passed as -1. Each text
        // change is forwarded to onCommentChanged, which enables or disables the primary button.
        counterInputView.configure(minCharacters, maxCharacters = -1,
            hint = getString(R.string.demand_refuse_comment_picker_hint), focusOnEmpty = true,
            listener = object : CounterOnEditTextListener {
                override fun onCounterTextChanged(text: String) {
                    presenter.onCommentChanged(text)
                }
            })
        // Only the plain character counter is shown, not the limit counter.
        counterInputView.charactersLimitCounterTxtVw.setGone()
        counterInputView.charactersCounterTxtVw.setVisible()
        counterInputView.showCounter = true
        counterInputView.updateCounter()
        // The sticky button sends validation and submission to the presenter instead of returning
        // text directly.
        primaryStickyButton.setOnSingleClick {
            presenter.submitComment()
        }
    }

    override fun enablePrimaryButton() {
        primaryStickyButton.setPrimaryState(true)
    }

    override fun showTooShortError() {
        counterInputView.updateErrorText()
    }

    override fun setCommentText(comment: String) {
        counterInputView.comment = comment
    }

    override fun disablePrimaryButton() {
        primaryStickyButton.setPrimaryState(false)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Back and the toolbar up arrow both end with RESULT_CANCELED, so the caller receives no
        // comment.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityViewComponent?.inject(this)
        setContentView(R.layout.activity_comment_picker)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.activity_title_refuse_demand_lead_comment_picker)
        }
        presenter.onAttach(this)
        // A null bundle means a fresh launch, so the intent Args are used. Otherwise the saved
        // State is used, which keeps the typed text across recreation.
        if (savedInstanceState == null) {
            presenter.onSubscribe(this.getActivityArgs<StateArgs.Args>())
        } else {
            presenter.onRestoreState(savedInstanceState.getSavedInstance<StateArgs.State>())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching leaves the presenter's view null, so any later presenter callbacks do nothing.
        presenter.onUnSubscribe()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow is routed through onBackPressed so it cancels the same way.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSavedInstance(presenter.getState())
    }
}
