/*
 * Hosts the confirmation shown after a lead proposition is sent. The screen gets its presenter by
 * injection, sets up a close-style toolbar and logs a screen view. It then passes the demand and
 * proposition id from its intent to the presenter, which fills the views. Back, close and the
 * presenter's confirm button all go through navigateToDashboard, which rebuilds the task and
 * finishes this screen.
 */
package com.normevio.ui.propositionLeadConfirmation

import android.os.Bundle
import android.view.MenuItem
import com.normevio.R
import com.normevio.dependencies.Injector
import com.normevio.models.Demand
import com.normevio.views.base.BaseActivity
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_lead_private_credit_usage_confirmation.*

class PropositionLeadConfirmationActivity : BaseActivity(), PropositionLeadConfirmationContract.View {

    @Inject
    lateinit var presenter: PropositionLeadConfirmationContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before any use of presenter, because the lateinit field is only set here and
        // reading it earlier throws.
        Injector.inject(this)

        setContentView(R.layout.activity_lead_private_credit_usage_confirmation)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.navigationIcon = getDrawable(R.drawable.ic_close)

        analyticsManager.trackScreenDisplayed("proposition_confirmation", null)

        // The safe cast gives null when the extra is absent or not a Demand; in that case, or
        // without a proposition id, the presenter is never handed data and the layout keeps its
        // defaults.
        val demand = intent.getSerializableExtra("demand_key") as? Demand
        val propositionId = intent.getStringExtra("proposition_id_key")
        if (demand != null && propositionId != null) {
            presenter.showConfirmation(demand = demand, propositionId = propositionId)
        }
    }

    // super is not called; the presenter finishes this activity after starting the rebuilt stack.
    override fun onBackPressed() {
        presenter.navigateToDashboard()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                presenter.navigateToDashboard()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}
