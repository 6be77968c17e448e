/*
 * Shows a three-page onboarding pager about adding a bank account, then hands off to the next
 * screen in the IBAN flow. When the pager reports it is done, onFinished launches either the bank
 * account form (mandatory mode) or the optional fork screen, both under request code 113. Whatever
 * result that child returns is copied onto this activity, which then finishes, so the caller sees
 * the child's outcome directly. Back and toolbar home both end with RESULT_CANCELED. The
 * IS_MANDATORY_KEY extra picks the child screen and the close icon, and counts as true when
 * absent.
 */
package com.normevio.ui.ibanIntro

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.core.content.ContextCompat
import com.normevio.R
import com.normevio.dependencies.Injector
import com.normevio.ui.bankAccount.BankAccountActivity
import com.normevio.ui.ibanOptionalIntro.IbanOptionalIntroActivity
import com.normevio.views.atoms.informationPager.Information
import com.normevio.views.atoms.informationPager.InformationViewPager
import com.normevio.views.base.BaseActivity
import kotlinx.android.synthetic.main.activity_iban_intro.*

class IbanIntroActivity : BaseActivity(), InformationViewPager.InformationCallback {

    // Called by the pager through InformationCallback. A missing IS_MANDATORY_KEY extra counts as
    // mandatory, so by default the bank form opens directly with hasLaterOption = false instead of
    // going through the fork screen.
    override fun onFinished() {
        if (intent.getBooleanExtra("IS_MANDATORY_KEY", true)) {
            startActivityForResult(BankAccountActivity.createIntent(this, hasLaterOption = false, isCloseable = true, loadBank = false), 113)
        } else {
            startActivityForResult(Intent(this, IbanOptionalIntroActivity::class.java), 113)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the 113 request from onFinished is relayed. For example, RESULT_OK from the bank
        // form or from the fork screen becomes this activity's result before it closes.
        if (requestCode == 113) {
            setResult(resultCode)
            finish()
        }
    }

    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Injector.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_iban_intro)
        setSupportActionBar(toolbar)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.activity_title_iban_intro)
        // Only mandatory mode swaps the up arrow for a close icon. In both modes the home button
        // still goes through onBackPressed and cancels.
        if (intent.getBooleanExtra("IS_MANDATORY_KEY", true)) {
            toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_close))
        }

        analyticsManager.trackScreenDisplayed("supplier_payment_explanations", null)

        val firstInformationIllustrationTitle = getString(R.string.iban_on_boarding_ill_1_title)
        val firstInformationIllustrationDescription = getString(R.string.iban_on_boarding_ill_1_description)

        val secondInformationIllustrationTitle = getString(R.string.iban_on_boarding_ill_2_title)
        val secondInformationIllustrationDescription = getString(R.string.iban_on_boarding_ill_2_description)

        val thirdInformationIllustrationTitle = getString(R.string.iban_on_boarding_ill_3_title)
        val thirdInformationIllustrationDescription = getString(R.string.iban_on_boarding_ill_3_description)

        val informations =
            arrayOf(
                Information(R.string.next, R.drawable.ic_add_bank_account_1, firstInformationIllustrationTitle, firstInformationIllustrationDescription),
                Information(R.string.next, R.drawable.ic_add_bank_account_2, secondInformationIllustrationTitle, secondInformationIllustrationDescription),
                Information(R.string.next, R.drawable.ic_add_bank_account_3, thirdInformationIllustrationTitle, thirdInformationIllustrationDescription))

        informationVwPager.bind(informations, this, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun getContentView() = coordinatorLyt

    override fun onTargetChanged(target: String?) = Unit

    override fun onSecondaryClick(target: String?) = Unit
}
