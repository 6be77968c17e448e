/*
 * Shows the intro screen for a private demand and passes its arguments to a presenter, which fills
 * the subtitle and, on validation, opens the customer wizard. The activity injects and attaches
 * the presenter, then either subscribes it with the launch arguments or restores it from saved
 * state. On save it stores the presenter's state, and on destroy it detaches the view.
 */
package com.normevio.ui.apply.customer.privateDemandIntro

import android.os.Bundle
import android.view.MenuItem

import com.normevio.R
import com.normevio.di.activityViewComponent
import com.normevio.extension.getActivityArgs
import com.normevio.extension.getSavedInstance
import com.normevio.extension.putSavedInstance
import com.normevio.extension.setOnSingleClick
import com.normevio.models.User
import com.normevio.modelsView.DemandType
import com.normevio.ui.wizard.customer.intro.WizardCustomerIntroActivity
import com.normevio.views.base2.BaseActivity
import com.normevio.views.base2.Error

import java.util.UUID

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_private_demand_intro.*

class PrivateDemandIntroActivity : BaseActivity(),
    PrivateDemandIntroContract.View {

    @Inject
    lateinit var presenter: PrivateDemandIntroContract.Presenter

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showError(error: Error) {
    }

    override fun showSubtitle(shortName: String?) {
        subtitleTextView.text =
            resources.getString(R.string.private_demand_intro_subtitle, shortName)
    }

    // Starts the wizard with a fresh random identifier and adds the supplier, demand type and
    // package as extras. It then closes this screen, so pressing back does not return to it.
    override fun openWizard(packageId: String, user: User, origin: String, isGuest: Boolean) {
        startActivity(
            WizardCustomerIntroActivity.createIntent(
                applicationContext,
                UUID.randomUUID().toString(), origin, isGuest
            ).apply {
                putExtra("supplier_key", user)
                putExtra("demand_type_key", DemandType.PRIVATE)
                putExtra("package_id_key", packageId)
            }
        )
        finish()

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before the presenter is used, since the field is lateinit.
        activityViewComponent()?.inject(this)
        presenter.onAttach(this)
        setContentView(R.layout.activity_private_demand_intro)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setTitle(R.string.private_demand_intro_bar_title)
        validateButton.setOnSingleClick { presenter.validate() }
        // Runs after setContentView because subscribing can call showSubtitle, which writes to the
        // layout's text view. A fresh start reads the launch arguments, and a recreated activity
        // reads its saved state.
        if (savedInstanceState == null) presenter.onSubscribe(getActivityArgs<StateArgs.Args>())
        else presenter.onRestoreState(savedInstanceState.getSavedInstance<StateArgs.State>())
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onUnSubscribe()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            finish(); true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSavedInstance(presenter.state)
    }
}
