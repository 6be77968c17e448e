/*
 * Presents the demand confirmation screen. It holds flags and a phone value that the screen sets,
 * and it reads account checks from UserRepository. It drives navigation by casting its view to
 * DemandConfirmationActivity and starting activities on that activity. Asynchronous work either
 * goes into the DisposableManager (terms acceptance) or is keyed by the instance tag (the
 * verifyPassword callback), and dispose() releases both. proceed() chooses between the main screen
 * and the cross-sell screen based on the flag passed to setGuestAuthenticated().
 */
package com.normevio.ui.demandConfirmation

import android.content.Intent
import com.normevio.extension.executeCompletable
import com.normevio.extension.executeSingle
import com.normevio.extension.putIntentArgs
import com.normevio.repositories.OtherRepository
import com.normevio.repositories.UserRepository
import com.normevio.repositories.callbacks.RepositoryExceptionCallback
import com.normevio.ui.crossSell.CrossSellActivity
import com.normevio.ui.crossSell.StateArgs
import com.normevio.ui.main.MainActivity
import com.normevio.ui.main.model.MainAction
import com.normevio.ui.multipleChoiceSurvey.MultipleChoiceSurveyActivity
import com.normevio.utils.DisposableManager
import com.normevio.utils.UtilsCall
import com.normevio.views.base.BasePresenterViewImpl
import com.normevio.views.base2.Error

class DemandConfirmationPresenterImpl(
    private val demandConfirmationView: DemandConfirmationView,
    private val userRepository: UserRepository,
    private val otherRepository: OtherRepository,
    private val disposableManager: DisposableManager
) : BasePresenterViewImpl<DemandConfirmationView>(demandConfirmationView), DemandConfirmationPresenter {

    /**
     * Set only by setInsured() and read back through isInsuredPackage; nothing here resets it to
     * false.
     */
    private var confirmed: Boolean = false
    private var submitted: Boolean = false
    private var pendingPhoneNumber: String? = null
    private var fromMainActivity: Boolean = false

    override fun setGuestAuthenticated(guestAuthenticated: Boolean) {
        this.fromMainActivity = guestAuthenticated
    }

    override fun setInsured() {
        confirmed = true
    }

    /**
     * Stores the phone value and marks submitted, so isPrivate reads true from here on; a null
     * phone still sets the flag.
     */
    override fun setRecipientName(phone: String?) {
        submitted = true
        this.pendingPhoneNumber = phone
    }

    override val isInsuredPackage get() = confirmed

    override val isPrivate get() = submitted

    override fun getRecipientName() = pendingPhoneNumber

    /**
     * True only when isProfileComplete() returns false; a null result falls back to true and so
     * gives false.
     */
    override fun hasCreditCard(): Boolean = !(userRepository.isProfileComplete() ?: true)

    /**
     * Same pattern on isEmailVerified(): only an explicit false yields true, while null yields
     * false.
     */
    override fun hasPhoneNumber(): Boolean = !(userRepository.isEmailVerified() ?: true)

    override fun proceed() {
        // The view must be a DemandConfirmationActivity, otherwise this cast throws
        // ClassCastException; trackScreen, showSurvey and skip cast the same way.
        val activity = demandConfirmationView as DemandConfirmationActivity
        if (fromMainActivity) {
            val intent = MainActivity.createIntent(
                activity.applicationContext,
                action = MainAction.CUSTOMER_ACTIVITY_PENDING
            )
            // CLEAR_TASK together with NEW_TASK empties the existing task before MainActivity
            // starts, so back cannot return to this screen.
            @Suppress("MagicNumber")
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent)
            activity.finish()
        } else {
            // A null first name is passed to the cross-sell args as an empty string.
            val userName = userRepository.getFirstName() ?: ""
            val intent = Intent(activity.applicationContext, CrossSellActivity::class.java)
            intent.putIntentArgs(StateArgs.Args(userName))

            activity.startActivity(intent)
            activity.finish()
        }
    }

    override var demandId: String? = null

    override fun loadDemand(demandId: String?) {
        this.demandId = demandId
    }

    override fun markAchieved() {
        // Registered with the manager so that dispose() can cancel the call if it is still
        // running.
        disposableManager.addDisposable(userRepository.acceptTerms().executeCompletable())
    }

    override fun trackScreen() {
        // The callback is keyed by the instance tag, and dispose() drops it through disposeTag
        // with the same tag.
        userRepository.verifyPassword(getOrCreateInstanceTag(), object :
            RepositoryExceptionCallback<Boolean> {
            // Failures are ignored and the screen is left unchanged.
            override fun onError(exception: java.lang.Exception) {}

            @Suppress("SENSELESS_COMPARISON")
            override fun onSuccess(result: Boolean?) {
                // Both null and false skip onCancellable(); only an explicit true calls it.
                if (result as Boolean? == true) {
                    val activity = demandConfirmationView as DemandConfirmationActivity

                    activity.onCancellable()
                }
            }
        })
    }

    override fun showSurvey() {
        // Users who are not authenticated get neither the survey nor any feedback.
        if (userRepository.isAuthenticated()) {
            val activity = demandConfirmationView as DemandConfirmationActivity
            activity.startActivity(
                MultipleChoiceSurveyActivity.createIntent(
                    activity,
                    MultipleChoiceSurveyActivity.MultipleChoiceSurveyType.HowDidYouKnowAboutUs
                )
            )
        }
    }

    override fun skip() {
        otherRepository
            .callCS()
            .executeSingle(
                {},
                {
                    // A failing call goes through the base presenter's error handling, while a
                    // successful one dials the returned number through the activity.
                    handleError(
                        Error(it)
                    )
                },
                { phoneNumber: String ->
                    UtilsCall.dial(demandConfirmationView as DemandConfirmationActivity, phoneNumber)
                }
            )
    }

    override fun dispose() {
        userRepository.disposeTag(getOrCreateInstanceTag())
        disposableManager.clear()
    }
}
