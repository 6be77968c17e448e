/*
 * Shows the intro screen for switching between customer and supplier mode, and leaves the choice
 * of content and the handling of actions to the presenter. onCreate injects the presenter, sets
 * the layout, attaches itself as view and passes the intent's args to onSubscribe. The presenter
 * then calls one show method, which fills the same image, titles and buttons with mode-specific
 * resources and wires the two CTA buttons. Confirm, cancel, the close button and the back key all
 * reach the presenter, which answers with openConfirmation or finishCancelled. onDestroy
 * unsubscribes the presenter.
 */
package com.normevio.ui.switcher.intro

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.normevio.R
import com.normevio.di.activityViewComponent
import com.normevio.domain.model.switchMode.SwitchMode
import com.normevio.extension.getActivityArgs
import com.normevio.extension.putIntentArgs
import com.normevio.extension.setOnSingleClick
import com.normevio.ui.switcher.confirmation.SwitcherConfirmationActivity
import com.normevio.ui.switcher.intro.models.Args
import com.normevio.ui.switcher.intro.models.SwitchIntroMode
import com.normevio.utils.UtilsTheme
import com.normevio.views.base2.BaseActivity
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.Error
import kotlinx.android.synthetic.main.activity_switcher_intro.*

class SwitcherIntroActivity : BaseActivity(), SwitcherIntroContract.View {

    /* Attributes */
    lateinit var presenter: SwitcherIntroContract.Presenter

    /* Overridden methods */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If activityViewComponent is null, presenter stays unset and the lateinit reads
        // below throw.
        activityViewComponent?.inject(this)
        setContentView(R.layout.activity_switcher_intro)
        closeBtn.setOnSingleClick { presenter.onCancel() }
        // onAttach must run before onSubscribe: the presenter calls back through view?., so a
        // lookup that finished with no view attached would show nothing.
        presenter.onAttach(this)
        presenter.onSubscribe(getActivityArgs<BaseArgs>())
    }

    // Back does not finish directly; the presenter may first reset a pending supplier mode to
    // customer, then calls finishCancelled.
    override fun onBackPressed() = presenter.onCancel()

    override fun onDestroy() {
        super.onDestroy()
        // The presenter clears its subscriptions and sets its view to null, so later callbacks
        // through view?. do nothing on this destroyed activity.
        presenter.onUnSubscribe()
    }

    /* SwitcherIntroContract.View methods */
    override fun showCustomer() {
        switchImgVw.contentDescription = getString(R.string.switch_to_customer_img_content_description)
        switchImgVw.setImageResource(R.drawable.ill_switch_to_customer)
        titleTxtVw.setText(R.string.switch_to_customer_title)
        subtitleTxtVw.setText(R.string.switch_to_customer_subtitle)
        confirmSwitchCTA.setText(R.string.switch_to_customer_cta_confirm)
        cancelSwitchCTA.setText(R.string.switch_to_customer_cta_cancel)

        // The confirm and cancel CTAs get listeners only here, so they do nothing until the
        // presenter has read the stored mode and picked a variant.
        setCtaListeners()
    }

    // Called by the presenter after the customer mode has been stored, to save the customer theme.
    override fun showCustomerSwitched() = UtilsTheme.saveCustomerTheme(this)

    override fun showSupplier() {
        switchImgVw.contentDescription = getString(R.string.switch_to_supplier_img_content_description)
        switchImgVw.setImageResource(R.drawable.ill_switch_to_supplier)
        titleTxtVw.setText(R.string.switch_to_supplier_title)
        subtitleTxtVw.setText(R.string.switch_to_supplier_subtitle)
        confirmSwitchCTA.setText(R.string.switch_to_supplier_cta_confirm)
        cancelSwitchCTA.setText(R.string.switch_to_supplier_cta_cancel)

        setCtaListeners()
    }

    override fun showSupplierSwitched() = UtilsTheme.saveSupplierTheme(this)

    // The pending variant reuses the supplier illustration but has its own description, texts and
    // CTA labels.
    override fun showPendingSupplier() {
        switchImgVw.contentDescription = getString(R.string.switch_to_supplier_pending_img_content_description)
        switchImgVw.setImageResource(R.drawable.ill_switch_to_supplier)
        titleTxtVw.setText(R.string.switch_to_supplier_pending_title)
        subtitleTxtVw.setText(R.string.switch_to_supplier_pending_subtitle)
        confirmSwitchCTA.setText(R.string.switch_to_supplier_pending_cta_confirm)
        cancelSwitchCTA.setText(R.string.switch_to_supplier_pending_cta_cancel)

        setCtaListeners()
    }

    override fun showApplySupplier() {
        switchImgVw.contentDescription = getString(R.string.switch_to_supplier_apply_img_content_description)
        switchImgVw.setImageResource(R.drawable.ill_switch_to_supplier)
        titleTxtVw.setText(R.string.switch_to_supplier_apply_title)
        subtitleTxtVw.setText(R.string.switch_to_supplier_apply_subtitle)
        confirmSwitchCTA.setText(R.string.switch_to_supplier_apply_cta_confirm)
        cancelSwitchCTA.setText(R.string.switch_to_supplier_apply_cta_cancel)

        setCtaListeners()
    }

    // The confirmation screen is reached through a pending intent built from the application
    // context. Finishing afterwards removes the intro from the back stack.
    override fun openConfirmation(targetMode: SwitchMode, origin: String) {
        SwitcherConfirmationActivity.createPendingIntent(
            applicationContext,
            targetMode,
            origin
        ).send()
        finish()
    }

    override fun finishCancelled() {
        // RESULT_CANCELED is set before finish so a caller that started this screen for a result
        // sees the cancel.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    // These BaseView callbacks are left empty because the presenter never calls them.
    override fun showLoading() {
        /* No need to use it */
    }

    override fun hideLoading() {
        /* No need to use it */
    }

    override fun showError(error: Error) {
        /* No need to use it */
    }

    /* Private methods */
    private fun setCtaListeners() {
        confirmSwitchCTA.setOnSingleClick { presenter.onConfirm() }
        cancelSwitchCTA.setOnSingleClick { presenter.onCancel() }
    }

    companion object {
        fun createIntent(context: Context, origin: String): Intent =
            Intent(context, SwitcherIntroActivity::class.java).apply {
                // This entry point always passes DEFAULT, so a user in customer mode gets
                // showSupplier from here, never showApplySupplier.
                putIntentArgs(Args(mode = SwitchIntroMode.DEFAULT, origin = origin))
            }
    }
}
