package com.normevio.views.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import com.normevio.R
import com.normevio.dependencies.Injector
import com.normevio.module.analytics.AnalyticsManager
import com.normevio.module.bus.BusEvent
import com.normevio.module.bus.RxBus
import com.normevio.utils.UtilsMessageToUser
import com.normevio.utils.UtilsSupport
import icepick.Icepick
import io.reactivex.disposables.Disposable

/**
 * Base fragment class which handles common scenarios for fragment usage. This includes:
 *  - Dependency injection
 *  - Callback event communication
 */
abstract class BaseFragment : Fragment(), BaseView {

    /**
     * Both lateinit fields are filled by Injector.inject in onCreate. Reading them earlier throws.
     */
    lateinit var bus: RxBus
    private var busSubscription: Disposable? = null
    lateinit var analyticsManager: AnalyticsManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Dependency Injection
        Injector.inject(this)

        // Icepick (restore)
        Icepick.restoreInstanceState(this, savedInstanceState)

        // A retained fragment is not destroyed and recreated on configuration changes. onCreate,
        // injection and the bus subscription survive rotation; only the view is rebuilt.
        setRetainInstance(true)
        // Every subclass is opted into options menu callbacks.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val v = inflater.inflate(fragmentLayout, container, false)
        // Binding runs on every view creation, so bound views always refer to the current layout.
        ButterKnife.bind(this, v)

        return v

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        Icepick.saveInstanceState(this, outState)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // onDestroy runs only when the fragment is really removed, because instances are retained.
        // busSubscription may still be null here.
        super.onDestroy()

        // Clean up bus (subscriptions)
        bus.removeDisposable(busSubscription)

    }

    override fun setLoading(isLoading: Boolean) {
        // Does nothing by default.
    }

    /**
     * Layout resource id that onCreateView inflates for each subclass.
     */
    abstract val fragmentLayout: Int

    // ==================================================================
    // ERROR HANDLING
    // ==================================================================

    /**
     * Called to show error message to user.
     *
     * @param errorMessage The error message to show.
     */
    override fun onError(errorMessage: String) {
        // context is null while detached, so every message below is dropped instead of shown.
        context?.let {
            UtilsMessageToUser.showErrorMessage(it, getContentView(), errorMessage)
        }
    }

    /**
     * Shows error message to user with action button (retry).
     *
     * @param errorMessage   The error message to show.
     * @param clickListener  The listener for button action.
     */
    override fun showMessageWithCallback(errorMessage: String, clickListener: () -> Unit) {
        context?.let {
            UtilsMessageToUser.showMessageWithRetry(it, getContentView(),
                    errorMessage, clickListener)
        }
    }

    /**
     * Shows network error to user with action button (retry).
     *
     * @param retryClickListener  The listener for button action.
     */
    override fun showNetworkError(retryClickListener: () -> Unit) {
        context?.let {
            UtilsMessageToUser.showRetryMessage(it, getContentView(),
                    R.string.error_network, retryClickListener)
        }
    }

    /**
     * Shows a message indicating server is unavailable and allows caller to retry.
     *
     * @param retryClickListener The retry handler to call.
     */
    override fun showServerUnavailableDialog(retryClickListener: () -> Unit) {
        context?.let {
            UtilsMessageToUser.showRetryMessage(it, getContentView(),
                    R.string.error_server_unavailable, retryClickListener)
        }
    }

    /**
     * Shows an indefinite message indicating server is unavailable and allows caller to retry.
     *
     * @param retryClickListener The retry handler to call.
     */
    override fun showServerUnavailableError(retryClickListener: () -> Unit) {
        context?.let {
            UtilsMessageToUser.showRetryIndefiniteMessage(it, getContentView(),
                    R.string.error_server_unavailable, retryClickListener)
        }
    }

    /**
     * Shows a message indicating server is unavailable.
     */
    override fun showServerErrorToast() {
        context?.let {
            UtilsMessageToUser.showServerUnavailableError(it, getContentView())
        }
    }

    /**
     * Shows an indefinite message indicating an unknown error occurred and allows caller to retry.
     *
     * @param retryClickListener  The retry handler to call.
     */
    override fun showUnknownServerError(retryClickListener: () -> Unit) {
        context?.let {
            UtilsMessageToUser.showRetryIndefiniteMessage(it, getContentView(),
                    R.string.error_unknown, retryClickListener)
        }
    }

    /**
     * Shows a message indicating an unknown error occurred and allows caller to retry.
     *
     * @param retryClickListener  The retry handler to call.
     */
    override fun showUnknownError(retryClickListener: () -> Unit) {
        context?.let {
            UtilsMessageToUser.showRetryMessage(it, getContentView(),
                    R.string.error_unknown, retryClickListener)
        }
    }

    /**
     * Shows a message indicating an unknown error occurred.
     */
    override fun showUnknownErrorToast() {
        context?.let {
            UtilsMessageToUser.showUnknownError(it, getContentView())
        }
    }

    /**
     * Shows a message indicating the api has been changed.
     */
    override fun showApiDeprecatedError() {
        context?.let {
            // The action on this message opens the app store page using the fragment's context.
            UtilsMessageToUser.showApiDeprecatedError(it, getContentView(), { UtilsSupport.openAppStore(it) })
        }
    }

    override fun showAnonymousUserError() {
        context?.let {
            UtilsMessageToUser.showUnauthenticatedError(it, getContentView())
        }
    }

    /**
     * Show failed network connectivity check.
     */
    override fun onNetworkError() {
        context?.let {
            UtilsMessageToUser.showNetworkError(it, getContentView())
        }
    }

    /**
     * Shows an indefinite message indicating a network error occurred, allowing caller to retry.
     *
     * @param retryClickListener  The retry handler to call.
     */
    override fun showNetworkErrorDialog(retryClickListener: () -> Unit) {
        context?.let {
            UtilsMessageToUser.showRetryIndefiniteMessage(it, getContentView(),
                    R.string.error_network, retryClickListener)
        }
    }

    /**
     * Gets the view associated with the fragment for the purpose of showing popups like
     * snackbars and toasts.
     *
     * @return View being used within fragment.
     */
    override fun getContentView(): View? {
        // The anchor is the host activity's content root, not this fragment's own view. It is null
        // while detached.
        return activity?.findViewById(android.R.id.content)
    }

    // ==================================================================
    //  UTILS
    // ==================================================================

    open fun showErrorMessage(message: String) {
        context?.let {
            UtilsMessageToUser.showUserBannedError(it, getContentView(), message)
        }
    }

    open fun showInfoMessage(message: String) {
        context?.let {
            UtilsMessageToUser.showUserDeletedError(it, getContentView(), message)
        }
    }

    // ==================================================================
    // RX BUS
    // ==================================================================

    fun subscribeToBus(event: (BusEvent) -> Unit) {
        // Same rule as in the activity: only the first handler is kept.
        if (busSubscription == null) {
            busSubscription = bus.toObservable(event)
        }
    }

}
