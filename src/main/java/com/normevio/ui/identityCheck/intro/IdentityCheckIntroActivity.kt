/*
 * Wires the intro screen to its presenter as a passive view. onCreate takes the presenter from the
 * view component and binds the consent box and both buttons to presenter events. It then attaches
 * itself and starts the presenter, from the intent args on a first launch or from the saved state
 * after recreation. Results of the web flow and of the confirmation screen come back through
 * onActivityResult, told apart by request code. The presenter answers by opening the next screen
 * or calling one of the two finish methods.
 */
package com.normevio.ui.identityCheck.intro

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.normevio.R
import com.normevio.di.activityViewComponent
import com.normevio.di.component.DaggerAppComponent
import com.normevio.extension.getActivityArgs
import com.normevio.extension.getSavedInstance
import com.normevio.extension.putIntentArgs
import com.normevio.extension.putSavedInstance
import com.normevio.extension.setOnSingleClick
import com.normevio.extension.setVisibleOrGone
import com.normevio.module.push.PushManager
import com.normevio.ui.identityCheck.confirmation.IdentityCheckConfirmationActivity
import com.normevio.ui.identityCheck.intro.model.StateArgs
import com.normevio.ui.webViewUbble.WebViewUbbleActivity
import com.normevio.views.base2.BaseActivity
import com.normevio.views.base2.Error
import kotlinx.android.synthetic.main.activity_identity_check_intro.*

/**
 * Explains the identity check, then runs the Ubble web flow and its confirmation screen. Ends with
 * RESULT_OK once the check was sent, RESULT_CANCELED otherwise.
 */
class IdentityCheckIntroActivity : BaseActivity(), IdentityCheckIntroContract.View {

    companion object {
        /**
         * The two request codes let onActivityResult tell the web flow's result apart from the
         * confirmation screen's.
         */
        private const val REQUEST_UBBLE = 1
        private const val REQUEST_CONFIRMATION = 2

        /**
         * The Ubble flow ends on the app's own identity link, which the web view watches for.
         */
        fun createIntent(context: Context, isMandatory: Boolean): Intent =
            Intent(context, IdentityCheckIntroActivity::class.java)
                .putIntentArgs(StateArgs.Args(isMandatory, "${PushManager.getAppLinkPrefix(context)}identity"))

        /**
         * Builds exactly the intent createIntent builds, from the same two arguments.
         */
        fun newIntent(context: Context, isMandatory: Boolean): Intent = createIntent(context, isMandatory)
    }

    lateinit var presenter: IdentityCheckIntroContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activityViewComponent as DaggerAppComponent.ViewComponentImpl?)?.let {
            presenter = it.identityCheckIntroPresenterProvider.get()
        }
        setContentView(R.layout.activity_identity_check_intro)

        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.identity_check_screen_title)
        }

        // Setting isChecked from setStartEnabled fires this listener too. It calls
        // onConsentChanged with the same value, the second isChecked write changes nothing, and
        // the round trip stops there.
        consentChkBox.setOnCheckedChangeListener { _, checked -> presenter.onConsentChanged(checked) }
        startBtn.setOnSingleClick { presenter.onStartClicked() }
        laterBtn.setOnSingleClick { presenter.onLaterClicked() }

        // The view is attached before onSubscribe or onRestoreState, so the showIntro call they
        // both make reaches it.
        presenter.onAttach(this)
        if (savedInstanceState == null) {
            presenter.onSubscribe(getActivityArgs<StateArgs.Args>())
        } else {
            presenter.onRestoreState(savedInstanceState.getSavedInstance<StateArgs.State>())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onUnSubscribe()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSavedInstance(presenter.getState())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Any other result, including the user backing out of the web view, clears the cached
            // session in the presenter and leaves the intro on screen.
            REQUEST_UBBLE -> if (resultCode == Activity.RESULT_OK) {
                presenter.onIdentityCheckCompleted()
            } else {
                presenter.onIdentityCheckCancelled()
            }
            // The confirmation screen's result code is ignored; closing it always ends this screen
            // with RESULT_OK through finishConfirmed.
            REQUEST_CONFIRMATION -> presenter.onConfirmationClosed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // Back never reaches super: the presenter answers with finishCancelled, so leaving by back or
    // by the up arrow always returns RESULT_CANCELED.
    override fun onBackPressed() {
        presenter.onLaterClicked()
    }

    override fun showIntro(isMandatory: Boolean) {
        laterBtn.setVisibleOrGone(!isMandatory)
    }

    override fun setStartEnabled(enabled: Boolean) {
        consentChkBox.isChecked = enabled
        startBtn.isEnabled = enabled
    }

    override fun openIdentityCheck(url: String, redirectUrl: String) {
        startActivityForResult(Intent(this, WebViewUbbleActivity::class.java).apply {
            putExtra("url_key", url)
            putExtra("redirection_deeplink_key", redirectUrl)
        }, REQUEST_UBBLE)
    }

    override fun openConfirmation() {
        startActivityForResult(Intent(this, IdentityCheckConfirmationActivity::class.java), REQUEST_CONFIRMATION)
    }

    override fun finishConfirmed() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun finishCancelled() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun showLoading() {
        loadingVw.setLoading(true)
    }

    override fun hideLoading() {
        loadingVw.setLoading(false)
    }

    override fun showError(error: Error) {
        handleError(error)
    }
}
