/*
 * Drives the two-step booking confirmation. onSubscribe stores the arguments and shows the first
 * step, onContinue moves to the second step, and onUnderstood chooses where to send the user next.
 * The args and isFirstScreen fields make up the whole screen state; getState saves them, and
 * onRestoreState reloads them and redraws. The view is held from onAttach until onUnSubscribe, and
 * every call to it is skipped while it is null.
 */
package com.normevio.ui.paymentConfirmation

import com.normevio.R
import com.normevio.module.analytics.AnalyticsManager
import com.normevio.repositories.UserRepository
import com.normevio.utils.resources.AppResources
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import java.util.Random

class BookingConfirmationPresenter(
    private val analyticsManager: AnalyticsManager,
    private val userRepository: UserRepository,
    private val appResources: AppResources
) : BookingConfirmationContract.Presenter {
    private var view: BookingConfirmationContract.View? = null

    private var args: StateArgs.Args? = null
    /**
     * True until onContinue runs; it chooses which step updateView shows.
     */
    private var isFirstScreen = true
    private val random = Random()

    override fun onUnderstood() {
        // Randomly either offer the store review dialog or send the user to Trustpilot
        val b = random.nextBoolean()

        if (b) {
            // When isFavorite(3) is false, the user goes to TrustPilotActivity just as in the
            // false branch below.
            if (userRepository.isFavorite(3)) {
                view?.showReviewDialog()
            } else {
                args?.let {
                    view?.openTrustPilot(
                        it.username,
                        it.email,
                        it.roomId,
                        it.redirectUri
                    )
                }
            }
        }

        if (!b) {
            args?.let {
                view?.openTrustPilot(it.username, it.email, it.roomId, it.redirectUri)
            }
        }
    }

    override fun onContinue() {
        analyticsManager.trackScreenDisplayed("carousel_demand_payment_whats_next", null)
        // After this, only a restored state can set it back to true.
        isFirstScreen = false
        updateView()
    }

    override fun getState(): BaseState {
        return StateArgs.State(isFirstScreen, args)
    }

    private fun updateView() {
        // Nothing is drawn until args are set, so calls before onSubscribe or onRestoreState show
        // nothing.
        args?.let { props ->
            with(appResources) {
                if (isFirstScreen) {
                    view?.showFirstScreen(
                        getString(R.string.payment_confirmation_booking_confirmed),
                        getString(R.string.payment_confirmation_payment_recieved)
                    )
                } else {
                    // The second subtitle fills the user name into its format string.
                    view?.showSecondScreen(
                        getString(R.string.payment_confirmation_and_now),
                        getString(R.string.payment_confirmation_achieved, props.username)
                    )
                }
            }
        }
    }

    override fun onAttach(view: BookingConfirmationContract.View) {
        this.view = view
    }

    override fun onRestoreState(state: BaseState) {
        if (state is StateArgs.State) {
            args = state.args
            isFirstScreen = state.isFirstScreen
            updateView()
        }
    }

    override fun onSubscribe(args: BaseArgs?) {
        // Null or any other args type is ignored, which leaves the texts unset and logs nothing.
        if (args is StateArgs.Args) {
            this.args = args
            updateView()

            // Logged only on a fresh subscribe, not when the state is restored.
            analyticsManager.trackScreenDisplayed("carousel_demand_payment_confirmation", null)
        }
    }

    override fun onUnSubscribe() {
        view = null
    }
}
