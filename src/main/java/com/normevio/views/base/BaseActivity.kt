package com.normevio.views.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.normevio.R
import com.normevio.dependencies.Injector
import com.normevio.models.push.Target
import com.normevio.module.analytics.AnalyticsManager
import com.normevio.module.bus.BusEvent
import com.normevio.module.bus.PushUncatchedEvent
import com.normevio.module.bus.RxBus
import com.normevio.module.push.NotifReceiverListener
import com.normevio.module.push.NotifReceiverManager
import com.normevio.module.push.PushManager
import com.normevio.utils.UtilsMessageToUser
import com.normevio.utils.UtilsSupport
import com.normevio.utils.UtilsTheme
import icepick.Icepick
import io.reactivex.disposables.Disposable

/**
 * Base activity class.
 */
abstract class BaseActivity : AppCompatActivity(), BaseView {

    lateinit var bus: RxBus
    private var busSubscription: Disposable? = null
    lateinit var analyticsManager: AnalyticsManager
    private var notifReceiverManager: NotifReceiverManager? = null

    /**
     * Runs once when the class is first loaded, before any subclass's onCreate. It lets compat
     * widgets load vector drawables from resources.
     */
    companion object {
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // The theme must be set before super.onCreate so the window and any inflated views pick it
        // up.
        UtilsTheme.applyTheme(this)
        super.onCreate(savedInstanceState)

        // Dependency Injection
        Injector.inject(this)

        // Icepick (restore)
        Icepick.restoreInstanceState(this, savedInstanceState)

        // A new receiver is built on each onCreate. It is only registered between onResume and
        // onPause, so pushes reach this activity only while it is in the foreground.
        notifReceiverManager = NotifReceiverManager(object : NotifReceiverListener {
            override fun onReceivePush(context: Context, intent: Bundle?, target: Target?) {
                handlePush(context, intent, target)
            }
        })

    }

    override fun onDestroy() {
        super.onDestroy()
        unsubscribeFromBus()
    }

    /**
     * Only a non-null "MESSAGE_KEY" string extra is forwarded. An intent without it, or with a
     * null value, is ignored.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        if (intent.hasExtra("MESSAGE_KEY")) {
            intent.getStringExtra("MESSAGE_KEY")?.let {
                onMessageKeyReceived(it)
            }
        }
    }

    /**
     * Subclasses override this to react to a message key delivered through onNewIntent. The
     * default does nothing.
     */
    open fun onMessageKeyReceived(messageKey: String) {}

    override fun onPause() {
        super.onPause()
        // Unregisters with the same applicationContext used in onResume. Every register must be
        // matched by this unregister.
        notifReceiverManager?.takeIf { it.registered }?.let { it.registered = false; applicationContext.unregisterReceiver(it.receiver) }
    }

    override fun onResume() {
        super.onResume()
        notifReceiverManager?.takeIf { !it.registered }?.let { it.registered = true; applicationContext.registerReceiver(it.receiver, it.intentFilter) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Runs after super so Icepick adds its fields to the bundle the framework has already
        // filled.
        Icepick.saveInstanceState(this, outState)
    }

    // ==================================================================
    //  ERROR HANDLING
    // ==================================================================

    /**
     * Called to show error message to user.
     *
     * @param errorMessage The error message to show.
     */
    override fun onError(errorMessage: String) {
        // All messages use applicationContext and the content root. The view may be null if no
        // layout is set yet.
        UtilsMessageToUser.showErrorMessage(applicationContext, getContentView(), errorMessage)
    }

    /**
     * Shows error message to user with action button (retry).
     *
     * @param errorMessage   The error message to show.
     * @param clickListener  The listener for button action.
     */
    override fun showMessageWithCallback(errorMessage: String, clickListener: () -> Unit) {
        UtilsMessageToUser.showMessageWithRetry(applicationContext, getContentView(),
                errorMessage, clickListener)
    }

    /**
     * Shows network error to user with action button (retry).
     *
     * @param retryClickListener  The listener for button action.
     */
    override fun showNetworkError(retryClickListener: () -> Unit) {
        UtilsMessageToUser.showRetryMessage(applicationContext,
                getContentView(), R.string.error_network, retryClickListener)
    }

    /**
     * Shows a message indicating server is unavailable and allows caller to retry.
     *
     * @param retryClickListener The retry handler to call.
     */
    override fun showServerUnavailableDialog(retryClickListener: () -> Unit) {
        UtilsMessageToUser.showRetryMessage(applicationContext,
                getContentView(), R.string.error_server_unavailable, retryClickListener)
    }

    /**
     * Shows an indefinite message indicating server is unavailable and allows caller to retry.
     *
     * @param retryClickListener The retry handler to call.
     */
    override fun showServerUnavailableError(retryClickListener: () -> Unit) {
        UtilsMessageToUser.showRetryIndefiniteMessage(applicationContext,
                getContentView(), R.string.error_server_unavailable, retryClickListener)
    }

    /**
     * Shows a message indicating server is unavailable.
     */
    override fun showServerErrorToast() {
        UtilsMessageToUser.showServerUnavailableError(applicationContext, getContentView())
    }

    /**
     * Shows an indefinite message indicating an unknown error occurred and allows caller to retry.
     *
     * @param retryClickListener  The retry handler to call.
     */
    override fun showUnknownServerError(retryClickListener: () -> Unit) {
        UtilsMessageToUser.showRetryIndefiniteMessage(applicationContext,
                getContentView(), R.string.error_unknown, retryClickListener)
    }

    /**
     * Shows a message indicating an unknown error occurred and allows caller to retry.
     *
     * @param retryClickListener  The retry handler to call.
     */
    override fun showUnknownError(retryClickListener: () -> Unit) {
        UtilsMessageToUser.showRetryMessage(applicationContext,
                getContentView(), R.string.error_unknown, retryClickListener)
    }

    /**
     * Shows a message indicating an unknown error occurred.
     */
    override fun showUnknownErrorToast() {
        UtilsMessageToUser.showUnknownError(applicationContext, getContentView())
    }

    /**
     * Shows a message indicating the api has been changed.
     */
    override fun showApiDeprecatedError() {
        // The action on this message opens the app store page.
        UtilsMessageToUser.showApiDeprecatedError(applicationContext, getContentView(), { UtilsSupport.openAppStore(applicationContext) })
    }

    override fun showAnonymousUserError() {
        UtilsMessageToUser.showUnauthenticatedError(applicationContext, getContentView())
    }

    /**
     * Show failed network connectivity check.
     */
    override fun onNetworkError() {
        UtilsMessageToUser.showNetworkError(applicationContext, getContentView())
    }

    /**
     * Shows an indefinite message indicating a network error occurred, allowing caller to retry.
     *
     * @param retryClickListener  The retry handler to call.
     */
    override fun showNetworkErrorDialog(retryClickListener: () -> Unit) {
        UtilsMessageToUser.showRetryIndefiniteMessage(applicationContext, getContentView(),
                R.string.error_network, retryClickListener)
    }

    /**
     * Subclasses that show progress override this. The default does nothing.
     */
    override fun setLoading(isLoading: Boolean) {
        // Does nothing by default.
    }

    /**
     * Gets the view associated with the activity for the purpose of showing popups like
     * snackbars and toasts.
     *
     * @return View being used within activity.
     */
    override fun getContentView(): View? {
        // The activity's content root is the anchor for snackbars. It is null before
        // setContentView attaches a layout.
        return findViewById(android.R.id.content)
    }

    // ==================================================================
    // UTILS
    // ==================================================================

    open fun showMessage(messageRes: Int) {
        UtilsMessageToUser.showMessage(applicationContext, getContentView(), messageRes)
    }

    open fun showMessage(message: String) {
        UtilsMessageToUser.showTextMessage(applicationContext, getContentView(), message)
    }

    open fun showErrorMessage(message: String) {
        UtilsMessageToUser.showUserBannedError(applicationContext, getContentView(), message)
    }

    open fun showInfoMessage(message: String) {
        UtilsMessageToUser.showUserDeletedError(applicationContext, getContentView(), message)
    }

    // ==================================================================
    // PUSH NOTIFICATIONS
    // ==================================================================

    open fun handlePush(context: Context, intent: Bundle?, target: Target?) {
        // Requires the injected bus
        bus.let { it.post(PushUncatchedEvent(target)) }
        // The system notification is always shown, after PushUncatchedEvent is posted. Subclasses
        // that override handlePush decide whether either still happens.
        PushManager.showNotification(context, intent, target)
    }

    // ==================================================================
    // RX BUS
    // ==================================================================

    open fun subscribeToBus(event: (BusEvent) -> Unit) {
        // Only the first subscription is kept. Later calls, even with a different handler, are
        // ignored while busSubscription is non-null.
        if (busSubscription == null) {
            busSubscription = bus.toObservable(event)
        }
    }

    open fun unsubscribeFromBus() {
        // Does nothing if subscribeToBus was never called. onDestroy calls it for every activity.
        if (busSubscription != null) {
            bus.removeDisposable(busSubscription!!)
        }
    }

}
