/*
 * Shows a screen of three illustrated descriptions and a confirm button, launched with an intent
 * carrying a tracking key and a user name. onCreate puts the user name into the second
 * description, but reads the tracking key only when confirm is tapped, so createIntent must set
 * both extras before launch. Confirming sets RESULT_OK and finishes. Leaving through the home
 * button goes through onBackPressed instead of the confirm path.
 */
package com.normevio.ui.prePaymentInfo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.normevio.R
import com.normevio.extension.setOnSingleClick
import com.normevio.views.base.BaseActivity
import com.normevio.views.listeners.OnSingleClickListener

import kotlinx.android.synthetic.main.activity_pre_payment_info.*

internal class PrePaymentInfoActivity : BaseActivity() {

    internal companion object {

        /**
         * The extra keys must match the literals read back in onCreate and in the confirm
         * listener. A null originTrackingKey is stored as is and later reaches analytics as null.
         */
        fun createIntent(context: Context?, originTrackingKey: String?, userName: String): Intent {
            val intent = Intent(context, PrePaymentInfoActivity::class.java)
            intent.putExtra("origin_tracking_key", originTrackingKey)
            intent.putExtra("USERNAME_KEY", userName)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_pre_payment_info)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayShowHomeEnabled(false)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // This runs on every onCreate, so the screen is tracked again each time the activity is
        // recreated.
        analyticsManager.trackScreenDisplayed("demand_pre_payment", null)

        titleTxtVw.setText(R.string.pre_payment_title)
        payImgVwSubtitle.setImageContent(2131231147, null,
            getString(R.string.pre_payment_first_description))
        insuranceImgVwSubtitle.setImageContent(2131231133, null,
            getString(R.string.pre_payment_second_description, intent.getStringExtra("USERNAME_KEY")))
        trustImgVwSubtitle.setImageContentWithIcon(2131231141, null,
            getString(R.string.pre_payment_third_description), true)
        // Tapping the third row opens an informational dialog. Its OK button has a null listener,
        // so it only dismisses the dialog.
        trustImgVwSubtitle.setOnSingleClick {
            AlertDialog.Builder(this)
                .setTitle(R.string.dgccrf_insurance_info_title)
                .setMessage(R.string.dgccrf_insurance_info_description)
                .setPositiveButton(R.string.OK, null)
                .show()
        }

        confirmBtn.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View) {
                // The tracking key is read from the launching intent at click time, not cached in
                // onCreate.
                analyticsManager.trackHasReadBenefitsEvent(intent.getStringExtra("origin_tracking_key"))
                setResult(RESULT_OK)
                finish()
            }
        })
    }

    /**
     * Sets up action bar's back button
     *
     * @param item Menu item selected (check to be done against android.R.id.home)
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
