/*
 * Shows a short confirmation after a switch between customer and supplier mode, tinting the text
 * with that mode's accent colour. A Dagger-provided presenter is attached, then given the launch
 * Args; it picks the message and closes the screen after a delay or on back press.
 * createPendingIntent builds the one-shot launch that opens MainActivity with a mode-dependent
 * action and stacks this screen on top.
 */
package com.normevio.ui.switcher.confirmation

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.content.ContextCompat

import com.normevio.R
import com.normevio.di.activityViewComponent
import com.normevio.di.component.DaggerAppComponent
import com.normevio.domain.model.switchMode.SwitchMode
import com.normevio.extension.getActivityArgs
import com.normevio.extension.putIntentArgs
import com.normevio.ui.main.MainActivity
import com.normevio.ui.main.model.MainAction
import com.normevio.ui.switcher.confirmation.models.Args
import com.normevio.views.base2.BaseActivity
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.Error

import kotlinx.android.synthetic.main.activity_switcher_confirmation.*

class SwitcherConfirmationActivity : BaseActivity(), SwitcherConfirmationContract.View {

    private lateinit var presenter: SwitcherConfirmationContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is only assigned when the view component exists; the cast exposes the
        // provider on the Dagger implementation.
        activityViewComponent?.let { presenter = (it as DaggerAppComponent.ViewComponentImpl).switcherConfirmationPresenterProvider.get() }

        setContentView(R.layout.activity_switcher_confirmation)

        // Attach must come before subscribe, because subscribe immediately calls back into the
        // view.
        presenter.onAttach(this)
        presenter.onSubscribe(getActivityArgs<BaseArgs>())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unsubscribing stops the presenter's pending close timer and drops its view reference.
        presenter.onUnSubscribe()
    }

    override fun onBackPressed() {
        // super is not called; the presenter handles back, and its handler closes the screen.
        presenter.handleBackPress()
    }

    override fun showSupplierConfirmation() {
        modeTxtVw.setText(R.string.switch_to_supplier_confirmation)
        stateModeTxtVw.setTextColor(ContextCompat.getColor(applicationContext, R.color.colorAccentSupplier))
    }

    override fun showCustomerConfirmation() {
        modeTxtVw.setText(R.string.switch_to_customer_confirmation)
        stateModeTxtVw.setTextColor(ContextCompat.getColor(applicationContext, R.color.colorAccentCustomer))
    }

    override fun close() {
        finish()
    }

    override fun showLoading() {
        // no-op
    }

    override fun hideLoading() {
        // no-op
    }

    override fun showError(error: Error) {
        // no-op
    }

    companion object {

        fun createPendingIntent(context: Context, targetMode: SwitchMode, origin: String?): PendingIntent {
            val mainAction: MainAction = when (targetMode) {
                SwitchMode.CUSTOMER,
                SwitchMode.PENDING_SUPPLIER -> MainAction.CUSTOMER_ASK

                SwitchMode.SUPPLIER -> MainAction.SUPPLIER_APPLY
            }

            val mainIntent = MainActivity.createIntent(context, action = mainAction)
            val intent = Intent(context, SwitcherConfirmationActivity::class.java)
            // A null origin is stored as an empty string in the Args.
            intent.putIntentArgs(Args(targetMode, origin ?: ""))

            // Both activities start together, this one on top of MainActivity, so finishing it
            // reveals the main screen; FLAG_ONE_SHOT lets the PendingIntent fire once.
            return PendingIntent.getActivities(
                context,
                0,
                arrayOf(mainIntent, intent),
                PendingIntent.FLAG_ONE_SHOT
            )
        }
    }
}
