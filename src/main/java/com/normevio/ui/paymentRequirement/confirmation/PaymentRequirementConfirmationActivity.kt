/*
 * A screen that confirms a payment-requirement document, either an ID or an additional document,
 * and closes when the user taps the button. The activity injects its presenter, attaches itself
 * and passes the launch args; the presenter then chooses which texts to show and wires the button.
 */
package com.normevio.ui.paymentRequirement.confirmation

import android.os.Bundle
import com.normevio.R
import com.normevio.di.activityViewComponent
import com.normevio.extension.getActivityArgs
import com.normevio.extension.setOnSingleClick
import com.normevio.views.base2.BaseActivity
import com.normevio.views.base2.Error
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_payment_requirement_confirmation.*

class PaymentRequirementConfirmationActivity : BaseActivity(),
    PaymentRequirementConfirmationContract.View {

    @Inject
    lateinit var presenter: PaymentRequirementConfirmationContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before the presenter is used; otherwise reading the lateinit
        // presenter throws.
        activityViewComponent?.inject(this)
        // The layout is set before onSubscribe because the presenter's callbacks write straight
        // into the synthetic views.
        setContentView(R.layout.activity_payment_requirement_confirmation)
        // onAttach must come before onSubscribe; the presenter's view calls are null-safe, so
        // without a view the screen would stay blank.
        presenter.onAttach(this)
        presenter.onSubscribe(getActivityArgs())
    }

    override fun onDestroy() {
        super.onDestroy()
        // This clears the presenter's view reference, so a click that arrives later does nothing.
        presenter.onUnSubscribe()
    }

    override fun closeScreen() {
        finish()
    }

    override fun showIdDocument() {
        // Both document kinds share this image and differ only in their texts.
        imgVw.setImageResource(R.drawable.ic_documents)
        titleTxtVw.setText(R.string.payment_requirement_confirmation_id_title)
        subtitleTxtVw.setText(R.string.payment_requirement_confirmation_id_description)
    }

    override fun showAdditionalDocument() {
        imgVw.setImageResource(R.drawable.ic_documents)
        titleTxtVw.setText(R.string.payment_requirement_confirmation_additional_title)
        subtitleTxtVw.setText(R.string.payment_requirement_confirmation_additional_description)
    }

    override fun setupConfirmButton() {
        confirmBtn.setOnSingleClick { presenter.onConfirmClicked() }
    }

    override fun showError(error: Error) {
        handleError(error)
    }

    // The loading hooks from BaseView have nothing to show here.
    override fun showLoading() {}
    override fun hideLoading() {}
}
