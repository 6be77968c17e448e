/*
 * Shows a list of legal-status choices, logs a start event with an optional origin, and then opens
 * either the individual or the professional status screen for a result, depending on the row the
 * user taps. The status string of the tapped row is kept in selectedStatus. When a child screen
 * returns RESULT_OK, this screen reports validation and a status change, passes RESULT_OK back to
 * its own caller and closes. Any other result code leaves it open so another choice can be made.
 * Callers should build the launch intent with createIntent so the siret and origin extras use the
 * keys read here.
 */
package com.normevio.ui.legalStatus.dispatcher

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.segment.analytics.Analytics
import com.segment.analytics.Properties
import com.normevio.R
import com.normevio.dependencies.Injector
import com.normevio.ui.legalStatus.individual.IndividualStatusActivity
import com.normevio.ui.legalStatus.professional.ProfessionalStatusActivity
import com.normevio.utils.Utils
import com.normevio.views.DividerItemDecoration
import com.normevio.views.base.BaseActivity
import kotlinx.android.synthetic.main.activity_legal_status.*

class LegalStatusDispatcherActivity : BaseActivity() {

    // Status string of the most recently tapped row, stored before a child screen is launched; it
    // stays null until a choice is made.
    private var selectedStatus: String? = null

    // Sends nothing while selectedStatus is null; an empty status or an empty siret is left out of
    // the properties, so status "company" with a null siret sends only the status.
    private fun trackStatusChanged(siret: String?) {
        val status = selectedStatus ?: return
        val application = analyticsManager.application
        val properties = Properties()
        if (status.isNotEmpty()) {
            properties.put("status", status)
        }
        if (!siret.isNullOrEmpty()) {
            properties.put("siret", siret)
        }
        Analytics.with(application).track("supplier_status_changed", properties)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Done before the analytics calls below, which read analyticsManager.
        Injector.inject(this)

        setContentView(R.layout.activity_legal_status)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            val initialTitle = getString(R.string.legal_status_activity_title)
            title = initialTitle
        }

        // Origin comes from createIntent; when it is null or empty the start event is sent without
        // an origin property.
        val origin = intent.getStringExtra(ORIGIN_TRACKING_KEY)
        val application = analyticsManager.application
        val properties = Properties()
        if (!Utils.isNullOrEmpty(origin)) {
            properties.put("origin", origin)
        }
        Analytics.with(application).track("legal_status_started_front", properties)

        // Both branches store the tapped status before launching, so it is available when
        // onActivityResult calls trackStatusChanged.
        val dispatcherAdapter = LegalStatusDispatcherAdapter(object : LegalStatusDispatcherAdapter.ChoiceListener {
            override fun onChoiceSelected(option: LegalStatusOption, status: String?) {
                when (option) {
                    LegalStatusOption.INDIVIDUAL -> {
                        selectedStatus = status
                        startActivityForResult(
                            Intent(applicationContext, IndividualStatusActivity::class.java),
                            REQUEST_LEGAL_STATUS_INDIVIDUAL
                        )
                    }
                    LegalStatusOption.PROFESSIONAL -> {
                        selectedStatus = status
                        // The siret given to createIntent is forwarded to the professional screen
                        // under that screen's own extra name.
                        val temporarySiret = intent.getStringExtra(Companion.SIRET_KEY)

                        startActivityForResult(
                            Intent(applicationContext, ProfessionalStatusActivity::class.java).apply {
                                putExtra("temporary_siret_key", temporarySiret)
                            },
                            REQUEST_LEGAL_STATUS_PROFESSIONAL
                        )
                    }
                }
            }
        })

        recyclerView.layoutManager = LinearLayoutManager(applicationContext)
        recyclerView.addItemDecoration(
            DividerItemDecoration(this, R.drawable.divider)
        )
        recyclerView.adapter = dispatcherAdapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled; a canceled child screen leaves this list open. An OK result
        // with an unknown request code still finishes with RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_LEGAL_STATUS_PROFESSIONAL -> {
                    analyticsManager.trackLegalStatusValidated(intent.getStringExtra(ORIGIN_TRACKING_KEY), "professionnel")
                    // The professional path reports the siret the child screen returned under
                    // SIRET_RESULT_CODE; the individual path passes null, so only the status is
                    // sent.
                    trackStatusChanged(data?.getStringExtra(SIRET_RESULT_CODE))
                }

                REQUEST_LEGAL_STATUS_INDIVIDUAL -> {
                    analyticsManager.trackLegalStatusValidated(intent.getStringExtra(ORIGIN_TRACKING_KEY), "particulier")
                    trackStatusChanged(null)
                }
            }
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // The result is set to canceled before going back, so the caller sees a cancel when
            // the user presses the up arrow.
            setResult(Activity.RESULT_CANCELED)
            onBackPressed()
            return true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object {

        private const val SIRET_KEY = "siret_key"
        private const val ORIGIN_TRACKING_KEY = "origin_tracking_key"
        private const val SIRET_RESULT_CODE = "SIRET_RESULT_CODE"
        /**
         * These request codes tell onActivityResult which child screen returned.
         */
        private const val REQUEST_LEGAL_STATUS_INDIVIDUAL = 120
        private const val REQUEST_LEGAL_STATUS_PROFESSIONAL = 121

        /**
         * Either argument may be null, and it is then stored as a null extra that this screen
         * treats as absent.
         */
        fun createIntent(context: Context, temporarySiret: String?, originTrackingKey: String?) =
            Intent(context, LegalStatusDispatcherActivity::class.java).apply {
                putExtra(SIRET_KEY, temporarySiret)
                putExtra(ORIGIN_TRACKING_KEY, originTrackingKey)
            }
    }
}
