/*
 * Screen where the user edits a bio in a counted text field and submits it. The activity only
 * passes events on. Text changes, the tips button, the submit button and the up arrow all go to
 * the injected presenter. The presenter then calls back into the view methods below to toggle the
 * button, show loading, fill the field or finish. On a first start the presenter gets the launch
 * arguments. After recreation it gets back the state it returned from getState.
 */
package com.normevio.ui.bio

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import com.normevio.R
import com.normevio.di.activityViewComponent
import com.normevio.extension.getActivityArgs
import com.normevio.extension.getSavedInstance
import com.normevio.extension.setOnSingleClick
import com.normevio.extension.putSavedInstance
import com.normevio.extension.setGone
import com.normevio.extension.setVisible
import com.normevio.ui.wizard.tips.TipsActivity
import com.normevio.views.atoms.CounterOnEditTextListener
import com.normevio.views.base2.BaseActivity
import com.normevio.views.base2.Error
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_bio_picker.*

class BioPickerActivity : BaseActivity(), BioPickerContract.View {

    @Inject
    lateinit var presenter: BioPickerContract.Presenter

    override fun showError(error: Error) = handleError(error)

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection has to come before the presenter is used on the next line, or the lateinit
        // property throws.
        activityViewComponent?.inject(this)
        presenter.onAttach(this)
        setContentView(R.layout.activity_bio_picker)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setDisplayShowHomeEnabled(true)
        actionBar?.setDisplayShowTitleEnabled(true)
        actionBar?.setTitle(R.string.activity_title_bio_picker)
        // Every text change is forwarded to the presenter, which decides whether the submit button
        // is enabled.
        counterInputView.configure(
            50,
            -1,
            getString(R.string.bio_picker_activity_hint),
            false,
            object : CounterOnEditTextListener {
                override fun onCounterTextChanged(text: String) {
                    presenter.onBioChanged(text)
                }
            }
        )
        tipsButton.setOnSingleClick {
            presenter.onTipsClicked()
        }
        primaryButton.setOnSingleClick {
            presenter.submitBio(
                counterInputView.comment
            )
        }

        // The button starts disabled, so nothing can be submitted before the presenter has loaded
        // or validated a bio.
        disablePrimaryButton()

        // A null bundle means a first launch, so the presenter loads the bio from the launch args.
        // Otherwise it only restores its saved args and does not reload the bio.
        if (savedInstanceState == null) {
            val args = getActivityArgs() as StateArgs.Args?
            presenter.onSubscribe(args)
        } else {
            presenter.onRestoreState(savedInstanceState.getSavedInstance<StateArgs.State>())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears pending repository calls and detaches the view, so callbacks arriving after
        // destruction do nothing.
        presenter.onUnSubscribe()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            presenter.onBackClicked()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores whatever the presenter returns, so onCreate can hand it back through
        // onRestoreState.
        outState.putSavedInstance(presenter.getState())
    }

    // RESULT_OK tells the calling screen that the bio was submitted.
    override fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun setComment2(comment: String) {
        counterInputView.comment = comment
    }

    override fun enablePrimaryButton() {
        primaryButton.isEnabled = true
    }

    override fun disablePrimaryButton() {
        primaryButton.isEnabled = false
    }

    override fun goBack() {
        finish()
    }

    override fun openTips(tipId: String?) {
        val title = getString(R.string.bio_picker_activity_tips_title)
        startActivity(TipsActivity.newIntent(this, tipId, title, "apply"))
    }

    override fun resetCounterInput() {
        counterInputView.updateErrorText()
    }

    override fun showLoading() {
        loadingVw.setVisible()
    }

    override fun hideLoading() {
        loadingVw.setGone()
    }
}
