/*
 * Shows a benefits screen in a customer or supplier variant and forwards its three taps to a
 * BenefitsContract.Presenter, which calls back into the View methods here to fill texts, open the
 * assurance page, show a dialog or close. In onCreate the presenter is taken from the activity's
 * view component and attached before the layout is set. Then either the intent args go to
 * onSubscribe or, after recreation, the saved state goes to onRestoreState. onSaveInstanceState
 * stores the presenter's state, and onDestroy detaches the view.
 */
package com.normevio.ui.benefits

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.normevio.R
import com.normevio.di.activityViewComponent
import com.normevio.di.component.DaggerAppComponent
import com.normevio.extension.getActivityArgs
import com.normevio.extension.getSavedInstance
import com.normevio.extension.putIntentArgs
import com.normevio.extension.putSavedInstance
import com.normevio.extension.setOnSingleClick
import com.normevio.ui.benefits.customViews.InsuranceInfoView
import com.normevio.ui.webView.WebViewActivity
import com.normevio.views.atoms.ImageViewWithSubtitleHorizontal
import com.normevio.views.atoms.buttons.SecondaryStickyButton
import com.normevio.views.base2.BaseActivity
import com.normevio.views.base2.Error

class BenefitsActivity : BaseActivity(), BenefitsContract.View {

    /**
     * Assigned in onCreate from the view component; every click handler and lifecycle callback
     * below uses it.
     */
    lateinit var presenter: BenefitsContract.Presenter


    /**
     * Does nothing, so loading calls from the presenter have no visible effect here; hideLoading
     * below is the same.
     */
    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showError(error: Error) {
        handleError(error)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast narrows the component to the generated implementation, which exposes
        // benefitsPresenterProvider.
        val component = activityViewComponent as DaggerAppComponent.ViewComponentImpl?
        if (component != null) {
            presenter = component.benefitsPresenterProvider.get()
        }
        // Attaching comes before onSubscribe or onRestoreState, because the presenter renders
        // through its nullable view and would drop the render calls if the view were still unset.
        presenter.onAttach(this)
        setContentView(R.layout.activity_benefits)
        val confirmButton = findViewById<SecondaryStickyButton>(R.id.confirmBtn)
        // Confirm goes to the presenter, which tracks the read event and then calls goBack.
        confirmButton.setOnSingleClick {
            presenter.onConfirmClicked()
        }
        val payVw =  findViewById<ImageViewWithSubtitleHorizontal>(R.id.payImgVwSubtitle)
        // The presenter answers a pay row tap with showInsuranceInfoDialog.
        payVw.setOnSingleClick {
            presenter.onPayInfoClicked()
        }
        val insuranceVw = findViewById<InsuranceInfoView>(R.id.insuranceImgVwSubtitle)
        insuranceVw.setOnSingleClick {
            presenter.onInsuranceLinkClicked()
        }
        // A null bundle means a fresh launch, so the intent args are used. Otherwise the saved
        // State is handed back, and the presenter re-renders from the args it holds, so the screen
        // looks the same after recreation.
        if (savedInstanceState==null){
            val args = getActivityArgs<StateArgs.Args>()
            presenter.onSubscribe(args)
        } else {
            presenter.onRestoreState(savedInstanceState.getSavedInstance<StateArgs.State>())

        }
    }

    override fun openAssurancePage() {
        // Opens a fixed URL in WebViewActivity using the application context, with the third
        // argument passed as false.
        startActivity(WebViewActivity.newIntent(applicationContext,
                "https://www.company.example/assurance",
                false))
    }

    override fun showInsuranceInfoDialog() {
        // The only button is OK with no listener, so tapping it just dismisses the dialog.
        AlertDialog.Builder(this)
                .setTitle(R.string.dgccrf_insurance_info_title)
                .setMessage(R.string.dgccrf_insurance_info_description)
                .setPositiveButton(R.string.OK, null).show()
    }

    /**
     * Fills the three rows with supplier wording. Only the insurance row depends on
     * isInsuredPackage, which picks the available or not-available title and description.
     */
    override fun showSupplierBenefits(isInsuredPackage: Boolean) {
        findViewById<TextView>(R.id.titleTxtVw).setText(R.string.supplier_benefits_title)
        findViewById<ImageViewWithSubtitleHorizontal>(R.id.payImgVwSubtitle)
                .setImageContent(
                        R.drawable.ic_cb,
            getString(R.string.supplier_benefits_pay_title),
            getString(R.string.supplier_benefits_pay_description))
        findViewById<InsuranceInfoView>(R.id.insuranceImgVwSubtitle)
                .setTitles(
            getString(if (isInsuredPackage)
                R.string.supplier_benefits_insurance_title
            else
                R.string.supplier_benefits_insurance_not_available_title),
            getString(if (isInsuredPackage)
                R.string.supplier_benefits_insurance_description
            else
                R.string.supplier_benefits_insurance_not_available_description))
        findViewById<ImageViewWithSubtitleHorizontal>(R.id.trustImgVwSubtitle)
                .setImageContent(
                        R.drawable.ic_truck,
            getString(R.string.supplier_benefits_trust_title),
            getString(R.string.supplier_benefits_trust_description))
    }

    /**
     * Mirrors the supplier variant, but the pay row uses setImageContentWithIcon with true, and
     * the trust row uses another drawable.
     */
    override fun showCustomerBenefits(isInsuredPackage: Boolean) {
        findViewById<TextView>(R.id.titleTxtVw).setText(R.string.customer_benefits_title)

        findViewById<ImageViewWithSubtitleHorizontal>(R.id.payImgVwSubtitle)
                .setImageContentWithIcon(R.drawable.ic_cb,
            getString(R.string.customer_benefits_pay_title),
            getString(R.string.customer_benefits_pay_description), true)
        findViewById<InsuranceInfoView>(R.id.insuranceImgVwSubtitle)
                .setTitles(
                    getString(if (isInsuredPackage)
                        R.string.customer_benefits_insurance_title
                    else
                        R.string.customer_benefits_insurance_not_available_title),
                    getString(if (isInsuredPackage)
                        R.string.customer_benefits_insurance_description
                    else
                        R.string.customer_benefits_insurance_not_available_description))
        findViewById<ImageViewWithSubtitleHorizontal>(R.id.trustImgVwSubtitle)
                .setImageContent(
                        R.drawable.ic_butler,
            getString(R.string.customer_benefits_trust_title),
            getString(R.string.customer_benefits_trust_description))
    }

    /**
     * Reports RESULT_OK to the caller before closing, whereas the home button below closes without
     * setting a result.
     */
    override fun goBack() {
        setResult(Activity.RESULT_OK)
        finish()
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar up arrow finishes the activity and consumes the event.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the presenter's view reference, so any later presenter callbacks are dropped.
        presenter.onUnSubscribe()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The stored State is what onCreate reads back with getSavedInstance and passes to
        // onRestoreState.
        outState.putSavedInstance(presenter.state)
    }


    companion object {
        /**
         * Packs the three values into StateArgs.Args on the intent. onCreate reads them back with
         * getActivityArgs when there is no saved state.
         */
        fun createIntent(
                context: Context,
                origin: String,
                isCustomerBenefits: Boolean,
                isInsuredPackage: Boolean): Intent {
            return Intent(context, BenefitsActivity::class.java).apply {
                putIntentArgs(
                        StateArgs.Args(
                                origin, isCustomerBenefits, isInsuredPackage))
            }
        }
    }
}
