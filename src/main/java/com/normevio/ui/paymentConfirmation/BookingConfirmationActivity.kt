/*
 * Shows a two-step booking confirmation screen and passes its button taps to a presenter, which
 * decides what to display. onCreate builds the views. It then either hands the intent arguments to
 * the presenter or restores the presenter's saved state, and the presenter calls back into
 * showFirstScreen or showSecondScreen. The first step shows the continue button and first
 * animation; the second step shows the understood button and second animation. Tapping understood
 * leads either to TrustPilotActivity, which finishes this activity at once, or to the review
 * dialog, whose manager gets a callback that finishes it.
 */
package com.normevio.ui.paymentConfirmation

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.normevio.R
import com.normevio.di.activityViewComponent
import com.normevio.di.component.DaggerAppComponent
import com.normevio.extension.getActivityArgs
import com.normevio.extension.getSavedInstance
import com.normevio.extension.putIntentArgs
import com.normevio.extension.putSavedInstance
import com.normevio.extension.setGone
import com.normevio.extension.setInvisible
import com.normevio.extension.setOnSingleClick
import com.normevio.extension.setVisible
import com.normevio.ui.storeReviewManager.GooglePlayReviewManager
import com.normevio.ui.trustPilot.StateArgs as TrustPilotStateArgs
import com.normevio.ui.trustPilot.TrustPilotActivity
import com.normevio.views.base2.BaseActivity
import com.normevio.views.base2.Error
import kotlinx.android.synthetic.main.activity_payment_confirmation.*

class BookingConfirmationActivity : BaseActivity(), BookingConfirmationContract.View {

    // Set in onCreate from the view component; every view callback and button tap goes through it.
    lateinit var presenter: BookingConfirmationContract.Presenter

    // Created at the end of onCreate and null before that, so showReviewDialog does nothing if it
    // is called earlier.
    private var reviewManager: GooglePlayReviewManager? = null

    override fun showFirstScreen(title: String, subtitle: String) {
        continueBtn.setVisible()
        understoodButton.setGone()

        lottieFirstAnimationVw.apply {
            playAnimation()
            setVisible()
        }

        lottieSecondAnimationVw.setInvisible()

        paymentConfirmationTitle.setText(title)
        paymentConfirmationSubtitle.setText(subtitle)
    }

    override fun openTrustPilot(
        userName: String,
        email: String,
        roomId: String,
        redirectUri: String
    ) {
        // Passes the four review fields as intent arguments, then finishes so that going back does
        // not return to this confirmation screen.
        startActivity(
            Intent(
                this, TrustPilotActivity::class.java
            ).apply {
                putIntentArgs(TrustPilotStateArgs.Args(roomId, userName, email, redirectUri))
            })

        finish()
    }

    override fun showSecondScreen(title: String, subtitle: String) {
        continueBtn.setGone()
        understoodButton.setVisible()

        lottieFirstAnimationVw.setInvisible()
        lottieSecondAnimationVw.apply {
            playAnimation()
            setVisible()
        }

        paymentConfirmationTitle.setText(title)
        paymentConfirmationSubtitle.setText(subtitle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activityViewComponent()?.let {
            // The cast exposes the provider that builds the presenter.
            presenter = (it as DaggerAppComponent.ViewComponentImpl).bookingConfirmationPresenterProvider.get()
        }

        // Attaching before setContentView works because the presenter does not touch the view
        // until onSubscribe or onRestoreState runs further down, after the layout exists.
        presenter.onAttach(this)

        setContentView(R.layout.activity_payment_confirmation)

        // The factory builds the text views that setText switches between, so it must be installed
        // before the presenter first pushes a title.
        paymentConfirmationTitle.setFactory {
            TextView(this).apply {
                setTextAppearance(applicationContext, R.style.AppTheme_TextAppearance24Black)
                gravity = Gravity.START or Gravity.TOP
            }
        }
        paymentConfirmationSubtitle.setFactory {
            TextView(this).apply {
                setTextAppearance(applicationContext, R.style.AppTheme_TextAppearance17Light)
                gravity = Gravity.START or Gravity.TOP
            }
        }

        // Both text switchers share these same two animation objects.
        val animIn = AnimationUtils.loadAnimation(this, R.anim.usp_fade_in_delay)
        val animOut = AnimationUtils.loadAnimation(this, R.anim.usp_fade_out_delay)

        animIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationStart(animation: Animation) {}

            // Each time new text finishes animating in, the understood button is made visible.
            override fun onAnimationEnd(animation: Animation) {
                understoodButton.setVisible()
            }

        })

        paymentConfirmationTitle.apply {
            inAnimation = animIn
            outAnimation = animOut
        }

        paymentConfirmationSubtitle.apply {
            inAnimation = animIn
            outAnimation = animOut
        }

        // Lottie loads these files by name from the app assets; playback starts only in
        // showFirstScreen or showSecondScreen.
        lottieFirstAnimationVw.setAnimation("payment_confirmation_one.json")

        lottieSecondAnimationVw.setAnimation("payment_confirmation_two.json")

        continueBtn.setOnSingleClick {
            presenter.onContinue()
        }

        understoodButton.setOnSingleClick {
            presenter.onUnderstood()
        }

        // A fresh launch reads the intent arguments. A recreation reads the state written by
        // onSaveInstanceState, which also carries those arguments.
        if (savedInstanceState == null) {
            val args = getActivityArgs<StateArgs.Args>()
            presenter.onSubscribe(args)
        } else {
            val state = savedInstanceState.getSavedInstance<StateArgs.State>()
            presenter.onRestoreState(state)
        }

        // The callback finishes the activity; GooglePlayReviewManager decides when to invoke it.
        reviewManager = GooglePlayReviewManager(this) { this.finish() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the presenter's view reference, so later presenter calls reach no view.
        presenter.onUnSubscribe()
    }

    override fun hideLoading() {
    }

    // The toolbar home button closes the screen; other items go to the base class.
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves isFirstScreen and the args, so a recreated activity returns to the same step.
        outState.putSavedInstance(presenter.getState())
    }

    override fun showError(error: Error) {
        handleError(error)
    }

    override fun showLoading() {
    }

    override fun showReviewDialog() {
        reviewManager?.showDialog()
    }
}
