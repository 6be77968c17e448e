/*
 * Shows a list of cells in a RecyclerView and passes user actions to an injected presenter, which
 * drives the screen back through the view callbacks below. onViewCreated injects and attaches the
 * presenter, then either subscribes fresh or restores the State that onSaveInstanceState stored
 * from presenter.getState(). The adapter is created only in showError2, so the cell methods do
 * nothing until it has run. showProgress opens LocationActivity with request code 250, and
 * onActivityResult returns the chosen coordinates to the presenter.
 */
package com.normevio.ui.apply.customer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.normevio.R
import com.normevio.di.fragmentViewComponent
import com.normevio.extension.getSavedInstance
import com.normevio.extension.putIntentArgs
import com.normevio.extension.putSavedInstance
import com.normevio.models.UserAddress
import com.normevio.ui.apply.customer.models.CellUI
import com.normevio.ui.apply.customer.models.State
import com.normevio.ui.browseAndSearch.BrowseAndSearchActivity
import com.normevio.ui.location.LocationActivity
import com.normevio.ui.onBoarding.OnBoardingActivity
import com.normevio.ui.onBoarding.OnBoardingUi
import com.normevio.ui.switcher.intro.SwitcherIntroActivity
import com.normevio.ui.switcher.intro.models.Args
import com.normevio.ui.switcher.intro.models.SwitchIntroMode
import com.normevio.views.base2.BaseFragment
import com.normevio.views.base2.Error
import kotlinx.android.synthetic.main.fragment_apply_customer.*

class ApplyCustomerFragment : BaseFragment(), ApplyCustomerContract.View {

    // Set by fragmentViewComponent injection in onViewCreated; reading it before that throws
    // UninitializedPropertyAccessException.
    lateinit var presenter: ApplyCustomerContract.Presenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //Init DI
        fragmentViewComponent?.inject(this)
        // Attached before onSubscribe or onRestoreState, so the presenter has a view when it
        // starts pushing updates.
        presenter.onAttach(this)

        // Init UI
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        (activity as AppCompatActivity).supportActionBar?.let { actionBar ->
            actionBar.title = getString(R.string.main_tab_apply_customer)
        }

        // On a fresh start the argument passed to onSubscribe is always null; saved state goes
        // through the other branch.
        if (savedInstanceState == null) {
            presenter.onSubscribe(savedInstanceState)
        } else {
            // Reads the State that onSaveInstanceState wrote with putSavedInstance.
            presenter.onRestoreState(savedInstanceState.getSavedInstance<State>())
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The toolbar menu is cleared before inflating so that repeated menu creation does not
        // duplicate items; the given menu and inflater are not used.
        toolbar.menu.clear()
        toolbar.inflateMenu(R.menu.menu_apply_customer)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId){
            // Consumes the filter tap and asks the presenter to reload its initial data.
            R.id.action_filter -> {
                presenter.loadInitialData()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSavedInstance(presenter.getState())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 250 is the request code used in showProgress, and only successful results are handled.
        if (requestCode == 250 && resultCode == Activity.RESULT_OK) {
            // The safe cast yields null for a missing or mistyped extra, and then nothing happens.
            val location = data?.getSerializableExtra("LOCATION_LAT_LNG") as? UserAddress
            location?.let {
                presenter.onLocationChanged(it.latitude, it.longitude)
            }
        }
    }

    override val fragmentLayout: Int
        get() = R.layout.fragment_apply_customer

    override fun showLoading() {
        loadingVw.setLoading(true)
    }

    override fun hideLoading() {
        loadingVw.setLoading(false)
    }

    override fun showEmptyState() {
        context?.let {
            // Skipped when the fragment has no context.
            startActivity(SwitcherIntroActivity.createIntent(it, "apply"))
        }
    }

    override fun hideError() {
        // Only stops the pull-to-refresh spinner.
        swipeRefreshLyt.isRefreshing = false
    }

    override fun showError2() {
        //Init UI
        swipeRefreshLyt.setOnRefreshListener {
            presenter.onRefresh()
        }
        // The flag written by instance(); it defaults to false when arguments or the key are
        // missing.
        val isGuest = arguments?.getBoolean("IS_GUEST", false) ?: false
        // Each adapter callback maps to one presenter call, and item clicks pass the tapped
        // position together with the guest flag.
        val adapter =
            ApplyCustomerAdapter(
                onItemClick = { position -> presenter.onItemChanged(position, isGuest) },
                onLoadMore = { presenter.onLoadMore() },
                onSwitchClick = { presenter.onLocationPermissionResult(isGuest) },
                onClickAsk = { presenter.setAroundMeEnabled(isGuest) },
                onClickRetry = { presenter.onDetach() }
            )

        recyclerVw.layoutManager = LinearLayoutManager(activity)
        recyclerVw.adapter = adapter
    }

    override fun showError(error: Error) {
        handleError(error)
    }

    override fun showProgress() {
        context?.let {
            // Started for a result so that onActivityResult receives the picked UserAddress.
            startActivityForResult(
                Intent(it, LocationActivity::class.java).apply {
                    putExtra("origin_tracking_key", "apply")
                },
                250
            )
        }
    }

    override fun hideProgress() {
        context?.let {
            startActivity(Intent(it, SwitcherIntroActivity::class.java).apply {
                putIntentArgs(Args(SwitchIntroMode.APPLY_REQUEST, "apply"))
            })
        }
    }

    override fun showRefreshing() {
        (recyclerVw.adapter as ApplyCustomerAdapter?)?.apply {
            cells.clear()
            notifyDataSetChanged()
        }
    }

    override fun setSwitchVisible(visible: Boolean) {
        context?.let {
            startActivity(BrowseAndSearchActivity.createBaseIntent(it, "apply", visible))
        }
    }

    override fun showSwitchBanner() {
        activity?.let {
            val onBoardingList = arrayListOf<OnBoardingUi>(
                OnBoardingUi(R.drawable.ill_onboarding_supplier_pic1, R.string.on_boarding_supplier_title1, R.string.on_boarding_supplier_description1),
                OnBoardingUi(R.drawable.ill_onboarding_supplier_pic2, R.string.on_boarding_supplier_title2, R.string.on_boarding_supplier_description2),
                OnBoardingUi(R.drawable.ill_onboarding_supplier_pic3, R.string.on_boarding_supplier_title3, R.string.on_boarding_supplier_description3)
            )
            // Both button labels use the same next string.
            startActivity(OnBoardingActivity.createIntent(it, onBoardingList, getString(R.string.next), getString(R.string.next)))
        }
    }

    override fun appendCells(index: Int, cells: List<CellUI>) {
        (recyclerVw.adapter as ApplyCustomerAdapter?)?.apply {
            // The range includes size, so with 3 cells index 3 appends at the end, while index 4
            // or -1 is silently ignored.
            if (index in 0..this.cells.size){
                this.cells.addAll(index, cells)
                notifyItemRangeInserted(index, cells.size)
            }
        }
    }

    override fun removeCell(positionToRemove: Int) {
        (recyclerVw.adapter as ApplyCustomerAdapter?)?.apply {
            // There is no bounds check, so a position outside the cell list throws
            // IndexOutOfBoundsException.
            this.cells.removeAt(positionToRemove)
            notifyItemRemoved(positionToRemove)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is unsubscribed when the fragment is destroyed, not when only its view is
        // destroyed.
        presenter.onUnSubscribe()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Stores the guest flag in the arguments, where showError2 reads it back.
         */
        fun instance(isGuest: Boolean): ApplyCustomerFragment =
            ApplyCustomerFragment().apply { arguments = Bundle().apply { putBoolean("IS_GUEST", isGuest) } }
    }
}
