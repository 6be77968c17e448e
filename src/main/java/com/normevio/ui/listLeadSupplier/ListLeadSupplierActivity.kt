/*
 * Hosts the lead supplier list screen as the view side of a presenter contract. onCreate injects
 * and attaches the presenter and builds the adapter, whose card callbacks forward to the
 * presenter. It then either starts the presenter from the launch arguments or restores it from
 * saved state, and onSaveInstanceState writes presenter.state back. From then on the presenter
 * drives the screen through the View methods: filling the list, flipping a supplier's selection in
 * both the adapter and the selection bar, showing or hiding the send button, and starting the
 * profile, more-suppliers or wizard screens.
 */
package com.normevio.ui.listLeadSupplier

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.normevio.R
import com.normevio.di.activityViewComponent
import com.normevio.extension.getActivityArgs
import com.normevio.extension.getSavedInstance
import com.normevio.extension.putIntentArgs
import com.normevio.extension.putSavedInstance
import com.normevio.extension.setGone
import com.normevio.extension.setVisible
import com.normevio.models.UserAddress
import com.normevio.models.wizard.Wizard
import com.normevio.ui.listLeadSupplier.selectMoreLeadSuppliers.SelectMoreLeadSuppliersActivity
import com.normevio.ui.listLeadSupplier.shared.LeadSupplierUi
import com.normevio.ui.profile.ProfileActivity
import com.normevio.ui.wizard.customer.demand.WizardCustomerActivity
import com.normevio.views.base2.BaseActivity
import com.normevio.views.base2.Error
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_list_lead_supplier.*

class ListLeadSupplierActivity : BaseActivity(), ListLeadSupplierContract.View {

    // Created in onCreate; every view callback reaches it through ?. and so does nothing while it
    // is unset.
    private var adapter: ListLeadSupplierAdapter? = null
    // Filled by activityViewComponent in onCreate. If that component is null, injection is skipped
    // and the next presenter access throws because the lateinit is unset.
    @Inject
    lateinit var presenter: ListLeadSupplierContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityViewComponent?.inject(this)
        presenter.onAttach(this)
        setContentView(R.layout.activity_list_lead_supplier)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Replaces the up arrow with a close icon; a press on it arrives as android.R.id.home,
        // which finishes the activity.
        toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_close)

        // Card clicks reach the presenter only through this anonymous CardAction handed to the
        // adapter.
        adapter = ListLeadSupplierAdapter(object : CardAction {
            override fun onSupplierSelected(supplierId: String, position: Int) {
                presenter.selectSupplier(supplierId, position)
            }

            override fun onPositionClicked(position: Int) {
                presenter.onSupplierClicked(position)
            }
        })

        leadSupplierRecyclerView.layoutManager = LinearLayoutManager(this)
        leadSupplierRecyclerView.adapter = adapter

        sendButton.setOnClickListener { presenter.loadLeadSuppliers() }

        // Shows the collapsing toolbar title only once the app bar is fully collapsed
        appBar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            // Starts true, so the first callback that is not fully collapsed blanks the title.
            private var bigTitleShown: Boolean = true
            // The total scroll range is read once, on the first callback; -1 marks it as not read
            // yet.
            private var scrollRange = -1

            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.totalScrollRange
                }
                when {
                    // With a range of 300, an offset of -300 sums to 0 (collapsed) and shows the
                    // title. An offset of -120 sums to 180, which blanks the title once and then
                    // leaves it alone until the bar collapses again.
                    scrollRange + verticalOffset == 0 -> {
                        collapsingToolbarLayout.title = getString(R.string.list_lead_supplier_big_title)
                        bigTitleShown = true
                    }
                    bigTitleShown -> {
                        collapsingToolbarLayout.title = " "
                        bigTitleShown = false
                    }
                }
            }
        })

        // A fresh launch starts from the Args that createIntent packs, and a recreation restores
        // the State saved in onSaveInstanceState. Both use !!, so a missing bundle entry throws.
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

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved after super, so on recreation onCreate hands this exact state to onRestoreState.
        outState.putSavedInstance(presenter.state)
    }

    override fun showError(error: Error) {
        handleError(error)
    }

    override fun showLoading() {
        loadingView.setLoading(true)
    }

    override fun showSelectionLimitWarning() {
        showMessage(R.string.list_lead_supplier_limit_selection_exceed_warning)
    }

    override fun showHeader() {
        headerTitleTxtVw.setText(R.string.list_lead_supplier_big_title)
        headerDescriptionTxtVw.setText(R.string.list_lead_supplier_description)
    }

    override fun hideLoading() {
        loadingView.setLoading(false)
    }

    // Deselects the supplier at this position: removes it from the selection bar, clears its flag
    // and rebinds the whole list. If the adapter has a list, the position must lie inside it,
    // because get throws otherwise.
    override fun showSelectedCount(supplierPosition: Int) {
        val supplier = adapter?.suppliers?.get(supplierPosition)
        if (supplier != null) {
            selectionBarView.selectedSuppliers.remove(supplier)
            selectionBarView.refreshSupplierImages()
        }
        adapter?.let { adapter ->
            adapter.suppliers?.get(supplierPosition)?.isSelected = false
            adapter.notifyDataSetChanged()
        }
    }

    // Marks the supplier at this position as selected: adds it to the selection bar, sets its flag
    // and rebinds the whole list. An out-of-range position throws, as above.
    override fun showErrorAt(supplierPosition: Int) {
        val supplier = adapter?.suppliers?.get(supplierPosition)
        if (supplier != null) {
            selectionBarView.selectedSuppliers.add(supplier)
            selectionBarView.refreshSupplierImages()
        }
        adapter?.let { adapter ->
            adapter.suppliers?.get(supplierPosition)?.isSelected = true
            adapter.notifyDataSetChanged()
        }
    }

    // Swaps in the whole list and rebinds every row; there is no per-item change notification.
    override fun showSuppliers(list: List<LeadSupplierUi>) {
        adapter?.let { adapter ->
            adapter.suppliers = list
            adapter.notifyDataSetChanged()
        }
    }

    override fun showSupplierSelected(supplierId: String, supplierPosition: Int) {
        startActivity(ProfileActivity.createIntentWithoutOrigin(this, supplierId, true, supplierPosition))
    }

    override fun showSupplierPosition(supplierPosition: Int) {
        sendButton.setVisible()
        // The count both chooses the locale's plural form and fills the label, so each count shows
        // its own number in the matching wording.
        sendButton.text = resources.getQuantityString(R.plurals.list_lead_supplier_send_button_label, supplierPosition, supplierPosition)
        setListBottomInset(true)
    }

    override fun showEmptyState() {
        sendButton.setGone()
        sendButton.text = getString(R.string.list_lead_supplier_send_button_label_disabled)
        setListBottomInset(false)
    }

    override fun navigateToSupplierDetails(selectedSuppliers: ArrayList<LeadSupplierUi>, notSelectedSuppliers: ArrayList<String>, userAddress: UserAddress?, wizardSessionId: String, serviceType: Wizard?, legacyPackageId: String, origin: String, isGuest: Boolean) {
        // The target screen has its own StateArgs, hence the fully qualified name. Its Args take
        // legacyPackageId before userAddress, in a different order from this method's parameters.
        startActivity(Intent(applicationContext, SelectMoreLeadSuppliersActivity::class.java).apply { putIntentArgs(com.normevio.ui.listLeadSupplier.selectMoreLeadSuppliers.StateArgs.Args(selectedSuppliers, notSelectedSuppliers, legacyPackageId, userAddress, wizardSessionId, serviceType, origin, isGuest)) })
    }

    override fun navigateToSupplierList(wizard: Wizard, wizardSessionId: String, notSelectedSuppliers: ArrayList<String>?, selectedSuppliers: ArrayList<String>?, legacyPackageId: String?, origin: String, userAddress: UserAddress?, isGuest: Boolean) {
        // The package and friendly ids are read from the wizard itself and passed alongside the
        // separate legacyPackageId.
        startActivity(WizardCustomerActivity.createLeadIntent(applicationContext, wizard, wizardSessionId, origin, wizard.packageId, wizard.friendlyId, notSelectedSuppliers, selectedSuppliers, legacyPackageId, userAddress, isGuest))
    }

    // Reserves a bottom margin of cta_sticky_height while the send button is shown and removes it
    // when the button is gone. The params are changed in place and then reassigned so that the
    // list lays out again.
    fun setListBottomInset(withBottomInset: Boolean) {
        (leadSupplierRecyclerView.layoutParams as CoordinatorLayout.LayoutParams).apply {
            setMargins(0, 0, 0, if (withBottomInset) resources.getDimensionPixelSize(R.dimen.cta_sticky_height) else 0)
            leadSupplierRecyclerView.layoutParams = this
        }
    }

    companion object {
        /**
         * The package id comes from the wizard state and is null when no state is given; onCreate
         * reads these Args on a fresh launch.
         */
        fun createIntent(context: Context, wizardSessionId: String, origin: String, address: UserAddress?, state: Wizard?, isGuest: Boolean): Intent =
                Intent(context, ListLeadSupplierActivity::class.java).apply { putIntentArgs(StateArgs.Args(origin, wizardSessionId, state?.packageId, address, state, isGuest)) }
    }
}
