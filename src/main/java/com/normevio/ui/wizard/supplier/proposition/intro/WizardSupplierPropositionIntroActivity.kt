/*
 * Shows an introduction screen before the supplier wizard and starts the wizard for the chosen
 * package. onCreate reads the origin, package id and demand from the intent, creates a fresh
 * wizard session id, tracks the wizard start and the screen display, and wires the illustrated
 * view. Its primary button launches WizardSupplierPropositionActivity through getPackageIntent and
 * closes this screen, and its secondary button just closes it. The isLaunching flag, cleared in
 * onResume, lets only one launch through.
 */
package com.normevio.ui.wizard.supplier.proposition.intro

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.normevio.R
import com.normevio.dependencies.Injector
import com.normevio.models.Demand
import com.normevio.ui.wizard.supplier.proposition.WizardSupplierPropositionActivity
import com.normevio.views.atoms.IllustratedActivationView
import com.normevio.views.base.BaseActivity
import java.util.UUID
import javax.inject.Inject

class WizardSupplierPropositionIntroActivity : BaseActivity(), WizardSupplierPropositionIntroView {
    /**
     * Blocks a second launch from repeated taps until the activity resumes again.
     */
    private var isLaunching = false

    @Inject
    lateinit var presenter: WizardSupplierIntroPresenter

    /**
     * A RESULT_OK for request code 100 is passed on to this activity's caller, and the intro
     * closes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.inject(this)
        setContentView(R.layout.activity_wizard_supplier_intro)

        // A new id is created on each onCreate. The same value goes to the start event and to the
        // launched wizard, so both share one session.
        val wizardSessionId = UUID.randomUUID().toString()
        val trackingOrigin = intent.getStringExtra("origin_tracking_key")
        // The keys here are "package_id_key" and "DEMAND_KEY", not the "package_id" and "demand"
        // keys the wizard reads from its own intent.
        val selectedCategoryId = intent.getStringExtra("package_id_key")
        val demand = intent.getSerializableExtra("DEMAND_KEY") as Demand

        // Set support action bar
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Replaces the up arrow with a close icon; tapping it still reaches the home branch of
        // onOptionsItemSelected, which finishes.
        findViewById<Toolbar>(R.id.toolbar).navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_close)
        val illustratedActivationView = findViewById<IllustratedActivationView>(R.id.illustratedActivationVw)

        illustratedActivationView.setListener(object : IllustratedActivationView.Listener {

            override fun onSecondaryClick() {
                finish()
            }

            override fun onPrimaryClick() {
                // Without a package id the tap does nothing, and a missing origin falls back to
                // TRACKING_ORIGIN_VALUE.
                if (selectedCategoryId != null) {
                    launchWizard(selectedCategoryId, trackingOrigin ?: TRACKING_ORIGIN_VALUE, wizardSessionId)
                }
            }
        })

        // Analytics
        analyticsManager.trackSupplierWizardStart(
                trackingOrigin ?: TRACKING_ORIGIN_VALUE,
                wizardSessionId, selectedCategoryId, demand.packageCategory?.name, demand.packageCategory?.wizardId)
        analyticsManager.trackScreenDisplayed(WizardSupplierPropositionIntroActivity.SCREEN_NAME, null)

        illustratedActivationView.setContent(
                R.string.wizard_supplier_intro_title,
                R.string.wizard_supplier_intro_description,
                R.drawable.renov_default,
                R.string.wizard_supplier_intro_cta
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        isLaunching = false
    }

    private fun launchWizard(packageId: String, categoryOrigin: String, wizardSessionId: String) {
        if (!isLaunching) {
            isLaunching = true
            // The demand is read from the intent again rather than reused from onCreate. finish()
            // leaves the wizard in place of the intro on the back stack.
            startActivity(WizardSupplierPropositionActivity.getPackageIntent(applicationContext, packageId, intent.getSerializableExtra("DEMAND_KEY") as Demand, categoryOrigin, wizardSessionId))
            finish()
        }
    }

    companion object {
        private val SCREEN_NAME = "proposition_wizard_introduction"
        /**
         * Used as the origin when the intent carries none; it holds the same text as SCREEN_NAME.
         */
        private val TRACKING_ORIGIN_VALUE = "proposition_wizard_introduction"
    }

}
