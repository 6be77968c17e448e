/*
 * Android screen that acts as the passive view for a LandingContract presenter: it injects the
 * presenter, attaches itself, then either starts it with launch arguments or restores saved state.
 * The presenter decides what happens next and calls back into the view methods, which start other
 * activities, toggle Intercom in-app messages, start the WebSocket service, show the force-update
 * dialog or report errors. Each navigation method finishes this activity after starting the next
 * one. State survives recreation through the saved-instance bundle via presenter.state.
 */
package com.normevio.ui.landing

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle

import androidx.transition.TransitionManager

import com.facebook.applinks.AppLinkData
import com.normevio.R
import com.normevio.di.activityViewComponent
import com.normevio.domain.model.applaunch.DialogVersion
import com.normevio.extension.getActivityArgs
import com.normevio.extension.getSavedInstance
import com.normevio.extension.putIntentArgs
import com.normevio.extension.putSavedInstance
import com.normevio.module.webSocket.WebSocketService
import com.normevio.ui.deepLinkDispatcher.DeepLinkDispatcherActivity
import com.normevio.ui.forceUpdate.ForceUpdateDialogFragment
import com.normevio.ui.landing.model.StateArgs.Args
import com.normevio.ui.launchScreen.LauncherForkActivity
import com.normevio.ui.main.MainActivity
import com.normevio.utils.UtilsTheme
import com.normevio.views.base2.BaseActivity
import com.normevio.views.base2.BaseState
import com.normevio.views.base2.Error

import io.intercom.android.sdk.Intercom

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_landing.*

import timber.log.Timber

class LandingActivity : BaseActivity(), LandingContract.View {

    companion object {
        /**
         * Stores the URL as intent args so onCreate can read them back with getActivityArgs.
         */
        fun createIntent(context: Context, baseRedirectionUrl: String?): Intent {
            val intent = Intent(context, LandingActivity::class.java)
            intent.putIntentArgs(Args(baseRedirectionUrl))
            return intent
        }
    }

    @Inject
    lateinit var presenter: LandingContract.Presenter

    override fun showUserDeletedError(message: String?) {
        onUserDeletedError(applicationContext, coordinatorLyt, message)
    }

    override fun openDeepLink(deepLink: String, isIntercomCampaign: Boolean) {
        startActivity(DeepLinkDispatcherActivity.createIntent(applicationContext, deepLink, isIntercomCampaign))
        finish()
    }

    override fun showIntercom() {
        Intercom.client().setInAppMessageVisibility(Intercom.Visibility.VISIBLE)
    }

    override fun startWebSocket() {
        startService(Intent(applicationContext, WebSocketService::class.java))
    }

    override fun resetLogo() {
        try {
            TransitionManager.beginDelayedTransition(mainCstLyt, null)
            logoImgVw.setImageResource(R.drawable.widget_logo)
        } catch (ex: Resources.NotFoundException) {
            Timber.e(ex, "Problem is still observed after set img res manually !")
        }
    }

    override fun showForceUpdate(version: DialogVersion?) {
        val fragmentManager = supportFragmentManager
        // Committing a fragment transaction after state has been saved throws
        // IllegalStateException, and a finishing activity gets no dialog, so both are checked
        // before commitNow.
        if (!fragmentManager.isStateSaved) {
            val activity = getContext()
            if (!activity.isFinishing) {
                fragmentManager
                        .beginTransaction()
                        .add(ForceUpdateDialogFragment.newInstance(activity, true, version), null)
                        .commitNow()
            }
        }
    }

    // Fetches the deferred app link and hands its target to the presenter
    override fun fetchAppLinkData() {
        // When no deferred link exists the callback gets null, and the null-safe chain then passes
        // null to the presenter.
        AppLinkData.fetchDeferredAppLinkData(this) { appLinkData ->
            presenter.onDeepLinkReceived(appLinkData?.targetUri?.toString())
        }
    }

    override fun openLauncher() {
        // CLEAR_TASK combined with NEW_TASK removes every activity in the current task so the
        // launcher becomes its only root; finish() then ends this instance too.
        startActivity(Intent(applicationContext, LauncherForkActivity::class.java).apply { flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK })
        finish()
    }

    override fun applyTheme() {
        UtilsTheme.saveCustomerTheme(this)
    }

    override fun openMain() {
        startActivity(MainActivity.createIntent(applicationContext))
        finish()
    }

    override fun showUserBannedError(message: String?) {
        onUserBannedError(applicationContext, coordinatorLyt, message)
    }

    override fun hideIntercom() {
        Intercom.client().setInAppMessageVisibility(Intercom.Visibility.GONE)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_landing)
        activityViewComponent?.inject(this)
        presenter.onAttach(this)
        // A fresh launch takes args from the intent extras, falling back to the intent's data URI,
        // for example when opened from a link, as the redirection URL; after recreation the
        // presenter restores the state written in onSaveInstanceState.
        if (savedInstanceState == null) {
            val args = getActivityArgs<Args>() ?: if (intent.data != null) Args(intent.data.toString()) else null
            presenter.onSubscribe(args)
        } else {
            presenter.onRestoreState(savedInstanceState.getSavedInstance<BaseState>())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is unsubscribed during teardown so it stops calling back into a destroyed
        // view.
        presenter.onUnSubscribe()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Persists the presenter's current state so onCreate can hand it to onRestoreState after
        // recreation.
        outState.putSavedInstance(presenter.state)
    }

    override fun showError(error: Error) {
        // Passes onRetry as the retry action so a retried error re-enters the presenter.
        handleError(error, true, presenter::onRetry)
    }

    override fun hideLoading() {
        // do nothing
    }

    override fun showLoading() {
        // do nothing
    }
}
