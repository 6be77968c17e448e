/*
 * Shows a two-column grid of proposed services and forwards every user action to an injected
 * presenter. The presenter calls back through the view methods to set the subtitle, the list and
 * the loading indicator, or to open other screens. The presenter is attached in onCreate and
 * started either from launch arguments or from the state it exposed for saving. It is unsubscribed
 * in onDestroy. Address changes go out to a zip code screen and come back through onActivityResult
 * into onAddressSelected.
 */
package com.normevio.ui.crossSell

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.normevio.R
import com.normevio.di.activityViewComponent
import com.normevio.extension.getActivityArgs
import com.normevio.extension.getSavedInstance
import com.normevio.extension.putSavedInstance
import com.normevio.extension.setOnSingleClick
import com.normevio.models.UserAddress
import com.normevio.models.wizard.Wizard
import com.normevio.ui.browseAndSearch.BrowseAndSearchActivity
import com.normevio.ui.listLeadSupplier.ListLeadSupplierActivity
import com.normevio.ui.main.MainActivity
import com.normevio.ui.main.model.MainAction
import com.normevio.ui.wizard.customer.demand.WizardCustomerActivity
import com.normevio.ui.zipCode.ZipCodeActivity
import com.normevio.views.base2.BaseActivity
import com.normevio.views.base2.Error
import java.util.UUID
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_cross_sell.*

class CrossSellActivity : BaseActivity(), CrossSellContract.View {

    @Inject
    lateinit var presenter: CrossSellContract.Presenter
    // Nullable because it is built in onCreate; showProposedServices does nothing if items arrive
    // before then.
    private var adapter: CrossSellListAdapter? = null

    override fun setSubtitle(subTitle: String) {
        // The !! makes a layout without this TextView fail at once instead of silently skipping
        // the subtitle.
        findViewById<TextView>(R.id.subTitleTextView)!!.apply {
            text = subTitle
        }
    }

    override fun openZipCode(zipCode: String) {
        val intent = ZipCodeActivity.createIntent(applicationContext, zipCode, false)
        // The same request code, 146, is matched in onActivityResult to recognise the address this
        // screen returns.
        startActivityForResult(intent, 146)
    }

    override fun showProposedServices(proposedServices: List<ProposedServiceUi>) {
        adapter?.apply {
            items = proposedServices
            // The whole list is replaced, so every visible cell is rebound.
            notifyDataSetChanged()
        }
    }

    override fun openWizardCustomer(userAddress: UserAddress, wizard: Wizard) {
        // Each launch gets a fresh random id, as openLeadSupplier does too.
        val viewId = UUID.randomUUID().toString()
        val intent = WizardCustomerActivity.createDefaultIntent(applicationContext, wizard,
                viewId, "cross_sell", wizard.packageId, wizard.friendlyId, userAddress, false)
        startActivity(intent)
    }

    override fun hideLoading() {
        loadingVw.setLoading(false)
    }

    override fun openLeadSupplier(userAddress: UserAddress, wizard: Wizard) {
        val viewId = UUID.randomUUID().toString()
        val intent = ListLeadSupplierActivity.createIntent(
                this,
                viewId,
                "cross_sell",
                userAddress,
                wizard,
                false)
        startActivity(intent)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and other request codes are ignored, leaving the presenter's address
        // unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 146) {
            val serializable = data?.getSerializableExtra("customer_address_result_key")
            val userAddress = serializable as UserAddress
            presenter.onAddressSelected(userAddress)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before onAttach, since reading the lateinit presenter earlier would
        // throw.
        activityViewComponent?.inject(this)
        presenter.onAttach(this)
        // The content view is set before the toolbar, recyclerView and button references below are
        // used.
        setContentView(R.layout.activity_cross_sell)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            title = getString(R.string.cross_sell_title)
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }
        toolbar.apply {
            navigationIcon = ContextCompat.getDrawable(this@CrossSellActivity, R.drawable.ic_close)
        }
        // The adapter exists before onSubscribe or onRestoreState runs, so results the presenter
        // delivers straight away reach the list.
        adapter = CrossSellListAdapter(
                object : CrossSellListAdapter.OnItemClickListener {
                    override fun onItemClick(friendlyId: String) {
                        presenter.onServiceSelected(friendlyId)
                    }
                })
        recyclerView.layoutManager = GridLayoutManager(this, 2)
        recyclerView.adapter = adapter
        seeAllButton.setOnSingleClick {
            presenter.onSeeAll()
        }
        skipButton.setOnSingleClick {
            presenter.onSkip()
        }
        // A null bundle means a first launch, driven by the activity arguments; otherwise the
        // presenter resumes from the state stored in onSaveInstanceState.
        if (savedInstanceState == null) {
            presenter.onSubscribe(getActivityArgs<StateArgs.Args>()!!)
        } else {
            presenter.onRestoreState(savedInstanceState.getSavedInstance<StateArgs.State>()!!)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onUnSubscribe()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up button, drawn with a close icon, leaves through navigateToMain rather than
            // plain back navigation.
            android.R.id.home -> {
                navigateToMain()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSavedInstance(presenter.state)
    }

    //region View Contract

    override fun navigateToMain() {
        val intent = MainActivity.createIntent(applicationContext, action = MainAction.CUSTOMER_ACTIVITY_PENDING)
        startActivity(intent)
        // Finishing removes this screen, so going back from MainActivity does not return here.
        finish()
    }

    override fun showError(error: Error) {
        handleError(error)
    }

    override fun showLoading() {
        loadingVw.setLoading(true)
    }

    override fun openBrowseAndSearch() {
        startActivity(BrowseAndSearchActivity.createParentCategoryIntent(this, null, null, "cross_sell", false))
    }

    //endregion

}
