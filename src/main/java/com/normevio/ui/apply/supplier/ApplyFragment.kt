/*
 * Shows a toolbar and a two-tab pager where index 0 holds public demands and index 1 holds private
 * demands, each with a count badge. The presenter comes from the view component in onCreate and is
 * attached in onViewCreated. It then either subscribes fresh or restores its saved state, and it
 * calls back setupTabs and updateFilters. When either expertise screen returns RESULT_OK for
 * request 400, the fragment confirms the change and asks the presenter to reload filters. The
 * presenter is unsubscribed in onDestroy.
 */
package com.normevio.ui.apply.supplier

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.normevio.R
import com.normevio.di.component.DaggerAppComponent
import com.normevio.di.component.ViewComponent
import com.normevio.di.fragmentViewComponent
import com.normevio.extension.getSavedInstance
import com.normevio.extension.setGone
import com.normevio.extension.putSavedInstance
import com.normevio.extension.setVisible
import com.normevio.ui.fieldOfExpertise.list.FieldOfExpertiseUserListActivity
import com.normevio.ui.fieldOfExpertise.top.FieldOfExpertiseTopActivity
import com.normevio.views.base2.BaseFragment
import com.normevio.views.base2.Error

import kotlinx.android.synthetic.main.fragment_apply.*

class ApplyFragment : BaseFragment(), ApplyContract.View {
    // Assigned in onCreate only when fragmentViewComponent() is non-null; otherwise the first
    // access in onViewCreated throws UninitializedPropertyAccessException.
    lateinit var presenter: ApplyContract.Presenter
    // Stays null until setupTabs runs, so an earlier updateFilters skips every adapter call.
    private var adapter: TabsAdapter? = null
    // Read from arguments in onCreate and cleared by selectPrivateTab, so the private tab is
    // selected at most once per flag set.
    private var openPrivateTab: Boolean = false

    override val fragmentLayout: Int
        get() = R.layout.fragment_apply

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attach comes first because onRestoreState calls view.setupTabs synchronously, and that
        // call needs the view to be set.
        presenter.onAttach(this)

        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        (activity as AppCompatActivity).supportActionBar?.setTitle(getString(R.string.main_tab_apply))

        // A fresh start loads filters asynchronously, while a recreated fragment restores saved
        // state; a null or non-State value makes onRestoreState return without building tabs.
        if (savedInstanceState == null) {
            presenter.onSubscribe(null)
        } else {
            presenter.onRestoreState(savedInstanceState.getSavedInstance() as StateArgs.State?)
        }
    }

    override fun showLoading() {}
    override fun hideLoading() {}
    // The count callbacks show the badge with its number on tab 0 for public and tab 1 for
    // private, so a count of 3 shows "3" and a count of 0 or below hides the badge.
    override fun setupTabs(userId: String, filterBuilder: FilterBuilder) {
        adapter = TabsAdapter(
            childFragmentManager,
            userId,
            filterBuilder,
            onPublicMissionCount = { missionCount ->
                if (missionCount > 0) {
                    // customView exists only after updateTabTitles installs the badge layout;
                    // before that the chain yields null and the count is dropped.
                    tabsVw.getTabAt(0)?.customView?.findViewById<TextView>(R.id.count)?.let {
                        it.setVisible()
                        it.text = missionCount.toString()
                    }
                }
                else {
                    tabsVw.getTabAt(0)?.customView?.findViewById<TextView>(R.id.count)?.let {
                        it.setGone()
                    }
                }
            },
            onPrivateMissionCount = { missionCount ->
                if (missionCount > 0) {
                    tabsVw.getTabAt(1)?.customView?.findViewById<TextView>(R.id.count)?.let {
                        it.setVisible()
                        it.text = missionCount.toString()
                    }
                }
                else {
                    tabsVw.getTabAt(1)?.customView?.findViewById<TextView>(R.id.count)?.let {
                        it.setGone()
                    }
                }
            }
        )

        this.pagerVw.adapter = adapter
        // setupWithViewPager repopulates the tabs from the adapter, so the custom title views must
        // be applied after it.
        this.tabsVw.setupWithViewPager(pagerVw)

        updateTabTitles()

        // This honours a position 1 argument once the tabs exist.
        if (openPrivateTab)
            selectPrivateTab()
    }

    override fun selectPrivateTab() {
        this.tabsVw.getTabAt(1)?.select()
        this.openPrivateTab = false
    }

    override fun selectPublicTab() {
        this.tabsVw.getTabAt(0)?.select()
    }

    // notifyDataSetChanged makes the linked TabLayout rebuild its tabs, which is why the titles
    // are reapplied afterwards.
    override fun updateFilters(filterBuilder: FilterBuilder) {
        adapter?.pendingRefresh = true
        adapter?.filterBuilder = filterBuilder

        adapter?.notifyDataSetChanged()

        updateTabTitles()
    }

    // This installs a fresh badge layout on each tab and sets its title, so a badge count from the
    // previous custom view is not carried over.
    private fun updateTabTitles() {
        tabsVw.getTabAt(0)?.apply {
            this.setCustomView(R.layout.notification_badge)
            this.customView?.let {
                it.findViewById<TextView>(R.id.title).text = getString(R.string.apply_public_demands)
            }
        }

        tabsVw.getTabAt(1)?.apply {
            this.setCustomView(R.layout.notification_badge)
            this.customView?.let {
                it.findViewById<TextView>(R.id.title).text = getString(R.string.apply_private_demands)
            }
        }
    }

    override fun openExpertiseTop() {
        context?.let {
            // Request code 400 is the value onActivityResult matches for both expertise screens.
            startActivityForResult(FieldOfExpertiseTopActivity.createIntent(it), 400)
        }
    }

    override fun openUserExpertiseList() {
        context?.let {
            startActivityForResult(FieldOfExpertiseUserListActivity.newIntent(it), 400)
        }
    }

    override fun showError(error: Error) {
        handleError(error)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This clears the presenter's subscriptions and bus registration and detaches the view;
        // onDestroyView leaves the presenter subscribed.
        presenter.onUnSubscribe()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast throws ClassCastException if the component is any other ViewComponent
        // implementation.
        fragmentViewComponent()?.let { component: ViewComponent ->
            presenter = (component as DaggerAppComponent.ViewComponentImpl).applyPresenterProvider.get()
        }

        // Position 1 opens the private demands tab once the tabs are set up
        openPrivateTab = arguments?.getInt("position_key") == 1
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // getState returns null while no user id is known, so null is saved in that case.
        outState.putSavedInstance(presenter.getState())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // -1 is Activity.RESULT_OK, so a cancelled expertise screen triggers neither the message
        // nor the reload.
        if (resultCode == -1 && requestCode == 400) {
            showMessage(R.string.apply_skills_update_confirm_message)
            presenter.refreshFilters()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first keeps repeated calls from duplicating items; the toolbar's own menu is
        // used instead of the menu parameter.
        toolbar.menu.clear()
        toolbar.inflateMenu(R.menu.menu_apply)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_skills -> {
                presenter.openSkills()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    interface OnMissionCountLister {
        fun onMissionCount(count: Int)
    }

    companion object {
        /**
         * position 1 opens the private demands tab first (read back in onCreate).
         */
        fun instance(position: Int): ApplyFragment =
            ApplyFragment().apply { arguments = Bundle().apply { putInt("position_key", position) } }
    }
}
