/*
 * Presenter for the landing screen that records analytics traits, then runs a session chain that
 * activates the account, initialises app-launch config and loads the current profile. The view is
 * routed by the outcome. Success saves CONNECTED and a not-logged error saves ANONYMOUS; both then
 * route to a stored deep link or to app-link data. Version, banned, deleted and anonymous errors
 * each get their own view action. Subscriptions are collected in the DisposableManager, which
 * onUnSubscribe clears and onRetry or onRestoreState restart. View calls use safe calls, so they
 * are skipped until onAttach sets the view.
 */
package com.normevio.ui.landing

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import com.normevio.domain.model.user.AccountSessionState
import com.normevio.extension.executeCompletable
import com.normevio.extension.executeSingle
import com.normevio.module.analytics.AnalyticsManager
import com.normevio.module.push.PushManager
import com.normevio.repositories.ConfigRepository
import com.normevio.repositories.UserRepository
import com.normevio.repositories.exceptions.account.NotLoggedException
import com.normevio.repositories.exceptions.appLaunch.InvalidVersionException
import com.normevio.ui.landing.model.StateArgs
import com.normevio.utils.DisposableManager
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import com.normevio.views.base2.BaseView
import com.normevio.views.base2.Error
import io.reactivex.functions.Consumer
import java.util.Locale

class LandingPresenter(
    private val userRepository: UserRepository,
    private val configRepository: ConfigRepository,
    private val analyticsManager: AnalyticsManager,
    private val disposableManager: DisposableManager
) : LandingContract.Presenter {

    private var view: LandingContract.View? = null
    /**
     * Holds the incoming deep link; it is read by routeToStart and kept across recreation through
     * getState and onRestoreState.
     */
    private var args: StateArgs.Args? = null

    /**
     * Wraps the current args, even null, so onRestoreState can put them back.
     */
    override fun getState(): BaseState = StateArgs.State(args = args)

    override fun onAttach(view: LandingContract.View) {
        this.view = view
    }

    /**
     * Args are replaced only by a StateArgs.State; any other state keeps the current args. Unlike
     * onSubscribe, this does not start the web socket.
     */
    override fun onRestoreState(state: BaseState) {
        if (state is StateArgs.State) {
            args = state.args
        }
        view?.resetLogo()
        view?.hideIntercom()
        // onDestroy cleared the session chain of the screen this one replaces, so it starts again
        initAppSession()
    }

    /**
     * Null or non-StateArgs args leave any previously stored args in place.
     */
    override fun onSubscribe(args: BaseArgs?) {
        if (args is StateArgs.Args) {
            this.args = args
        }

        analyticsManager.identifyTrait("service_fees", configRepository.getServiceFees())
        analyticsManager.identifyTrait("algo_version", configRepository.getAlgoVersion())
        analyticsManager.identifyTrait("guest_mode", configRepository.getGuestMode())
        // Booleans are sent as the strings "true" or "false".
        analyticsManager.identifyTrait("push_enabled", PushManager.areNotificationsEnabled(analyticsManager.application).toString())
        analyticsManager.identifyTrait("location_enabled", areLocationEnabled().toString())

        view?.resetLogo()
        view?.hideIntercom()
        initAppSession()
        view?.startWebSocket()
    }

    /**
     * Clearing cancels the session chain and any nested save or profile calls still running.
     */
    override fun onUnSubscribe() {
        disposableManager.clear()
        view?.showIntercom()
    }

    override fun onRetry() {
        initAppSession()
    }

    /**
     * A null deeplink routes by the stored session state: CONNECTED opens main, ANONYMOUS goes
     * through showAuthenticatedState, and any other state does nothing. A non-null link opens
     * directly whatever the state.
     */
    override fun onDeepLinkReceived(deeplink: String?) {
        val isSupplier = userRepository.isSupplierAccount()
        userRepository.getSessionState().executeSingle(
            onSuccess = { accountSessionState ->
                when (deeplink) {
                    null -> {
                        if (accountSessionState == AccountSessionState.CONNECTED) {
                            view?.openMain()
                        } else if (accountSessionState == AccountSessionState.ANONYMOUS) {
                            showAuthenticatedState()
                        }
                    }
                    else -> view?.openDeepLink(deeplink, isSupplier)
                }
            }
        )
    }

    private fun initAppSession() {
        // Each step starts only after the previous one completes; the first failure skips the rest
        // and reaches the onError branch below.
        val ignoreVersionSource = userRepository
            .activateAccount()
            .andThen(configRepository.initAppLaunch())
            .andThen(userRepository.getCurrentProfile())
            .doOnSuccess(Consumer {
                // A missing email is reported as an empty string.
                analyticsManager.identifyUser(it.user.id, it.user.firstName, it.user.lastName, it.user.shortName, it.privateData?.email ?: "", it.user.profilePictureUrl, it.gender.name, it.createdAt, it.birthday)
                // Missing subscription data becomes false and 0f; the type name is lowercased with
                // the French locale.
                analyticsManager.identifySubscription(it.subscriptionPlan?.hasSubscribed ?: false, it.subscriptionPlan?.lastPlanId, it.subscriptionPlan?.subscriptionStatus, it.subscriptionPlan?.subscriptionType?.name?.lowercase(Locale.FRENCH), it.subscriptionPlan?.leadCreditsBalance ?: 0f)
                analyticsManager.identifyTrait("phone_validated", it.trustedElements.phone.toString())
                analyticsManager.identifyTrait("status_professional", it.isProfessional.toString())
            })

        // The returned disposable is registered at the end of this method so onUnSubscribe can
        // cancel it.
        val source = ignoreVersionSource.executeSingle(
            onSuccess = {
                disposableManager.addDisposable(
                    userRepository.saveSessionState(AccountSessionState.CONNECTED).executeCompletable(
                        onComplete = { routeToStart() }
                    )
                )
            },
            onError = {
                when (it) {
                    is InvalidVersionException -> {
                        // Without a configured version dialog, nothing is shown and the screen
                        // stays as it is.
                        val dialogVersion = configRepository.getVersionDialog() ?: return@executeSingle
                        view?.showForceUpdate(dialogVersion)
                    }
                    is NotLoggedException -> {
                        disposableManager.addDisposable(
                            userRepository.saveSessionState(AccountSessionState.ANONYMOUS).executeCompletable(
                                onComplete = { routeToStart() }
                            )
                        )
                    }
                    else -> {
                        // Other failures are wrapped in Error so their type can be classified.
                        val error = Error(it)
                        when (error.type) {
                            // The BANNED state is saved before the remote profile is fetched, and
                            // that profile's email goes into the message.
                            Error.Type.USER_BANNED -> {
                                disposableManager.addDisposable(
                                    userRepository.saveSessionState(AccountSessionState.BANNED).andThen(userRepository.getRemoteProfile(false)).executeSingle(
                                        onSuccess = { view?.showUserBannedError(it.privateData?.email) }
                                    )
                                )
                            }
                            Error.Type.USER_DELETED -> {
                                disposableManager.addDisposable(
                                    userRepository.saveSessionState(AccountSessionState.DELETED).andThen(userRepository.getRemoteProfile(false)).executeSingle(
                                        onSuccess = { view?.showUserDeletedError(it.privateData?.email) }
                                    )
                                )
                            }
                            // After disconnecting, the theme is applied and routing runs whether
                            // disconnect succeeds or fails.
                            Error.Type.USER_ANONYMOUS -> {
                                disposableManager.addDisposable(
                                    userRepository.disconnect().executeCompletable(
                                        onSubscribe = { view?.showLoading() },
                                        onComplete = {
                                            view?.applyTheme()
                                            showAuthenticatedState()
                                        },
                                        onError = {
                                            view?.applyTheme()
                                            showAuthenticatedState()
                                        }
                                    )
                                )
                            }
                            else -> view?.showError(error)
                        }
                    }
                }
            }
        )
        disposableManager.addDisposable(source)
    }

    /**
     * Suppliers go straight to main; every other account goes to the launcher.
     */
    private fun showAuthenticatedState() {
        when {
            userRepository.isSupplierAccount() -> view?.openMain()
            else -> view?.openLauncher()
        }
    }

    /**
     * A deep link stored in args takes priority over app-link data, which the view fetches only
     * when no link is stored.
     */
    private fun routeToStart() {
        val isSupplier = userRepository.isSupplierAccount()
        val deeplink = args?.deeplink
        if (deeplink != null) {
            view?.openDeepLink(deeplink, isSupplier) ?: return
          } else {
            view?.fetchAppLinkData()
        }
    }

    // GPS provider enabled and fine location permission granted
    private fun areLocationEnabled(): Boolean {
        // Uses the application context held by the analytics manager.
        val context = analyticsManager.application
        // A null LocationManager makes the check false.
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        return locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }
}
