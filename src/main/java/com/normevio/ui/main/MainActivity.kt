/*
 * Hosts the bottom-tab screen: a BottomNavigationView whose menu the presenter fills with
 * customer, supplier or guest tabs, and a non-swipeable ViewPager2 whose pages are built from that
 * same menu. The presenter comes from the activity's Dagger view component in onCreate. It
 * receives lifecycle, intent, push and tab-selection events, and answers through the
 * MainContract.View methods to rebuild the menu, switch pages, toggle badges, change theme or open
 * screens. Adapter and menu share one Menu object, so each menu rebuild ends with
 * notifyDataSetChanged. Launch arguments travel as StateArgs.Args in the intent, and presenter
 * state round-trips through the instance bundle.
 */
package com.normevio.ui.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.normevio.R
import com.normevio.di.activityViewComponent
import com.normevio.di.component.DaggerAppComponent
import com.normevio.domain.model.applaunch.DialogVersion
import com.normevio.extension.getActivityArgs
import com.normevio.extension.getIntentArgs
import com.normevio.extension.getSavedInstance
import com.normevio.extension.putIntentArgs
import com.normevio.extension.putSavedInstance
import com.normevio.models.push.Target
import com.normevio.ui.account.connected.AccountFragment
import com.normevio.ui.account.guest.GuestPlaceHolderFragment
import com.normevio.ui.activity.connected.ActivityFragment
import com.normevio.ui.apply.customer.ApplyCustomerFragment
import com.normevio.ui.apply.supplier.ApplyFragment
import com.normevio.ui.ask.AskFragment
import com.normevio.ui.conversation.supplier.ConversationsFragment
import com.normevio.ui.forceUpdate.ForceUpdateDialogFragment
import com.normevio.ui.main.model.MainAction
import com.normevio.ui.main.model.StateArgs
import com.normevio.ui.main.model.MenuItem
import com.normevio.ui.supplierDashboard.SupplierDashboardFragment
import com.normevio.ui.switcher.intro.SwitcherIntroActivity
import com.normevio.utils.UtilsTheme
import com.normevio.views.base2.BaseActivity
import com.normevio.views.base2.Error

class MainActivity : BaseActivity(), MainContract.View {

    /**
     * Assigned in onCreate from the view component. Any use before that assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: MainContract.Presenter

    // Scoped View Component

    private fun provideViewComponent(): DaggerAppComponent.ViewComponentImpl? {
        // A cast to a nullable type: a null component yields null, while a component of another
        // class throws ClassCastException.
        return activityViewComponent as DaggerAppComponent.ViewComponentImpl?
    }

    // Life cycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)

        // If the component is null, presenter stays unassigned and the onAttach call below throws.
        // The presenter must be attached before either subscribe or restore runs.
        provideViewComponent()?.let { presenter = it.mainPresenterProvider.get() }

        presenter.onAttach(this)

        // A fresh start reads its arguments from the launching intent. A recreation instead
        // restores the state object written in onSaveInstanceState, so the original arguments are
        // not handled twice.
        if (savedInstanceState == null) {
            presenter.onSubscribe(getActivityArgs<StateArgs.Args>())
        } else {
            presenter.onRestoreState(savedInstanceState.getSavedInstance<StateArgs.State>())
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // With the SINGLE_TOP and CLEAR_TOP flags set by createIntent, a relaunch reaches the
        // existing instance here rather than through onCreate. A null intent passes null args to
        // the presenter.
        presenter.handleArgs(intent?.getIntentArgs<StateArgs.Args>())
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onUnSubscribe()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the presenter's state object so that onCreate can hand it back to onRestoreState
        // after recreate or process restoration.
        outState.putSavedInstance(presenter.state)
    }

    override fun onPushUpdate(context: Context, bundle: Bundle?, target: Target?) {
        // Push events from BaseActivity go to the presenter first. The presenter can hand them
        // back through openPushTarget.
        presenter.handlePushTarget(bundle, target)
    }

    // View implementations

    override fun getContentView(): View {
        // The root coordinator layout of activity_main.
        return findViewById<CoordinatorLayout>(R.id.coordinatorLyt)
    }

    override fun showLoading() {}

    override fun hideLoading() {}

    override fun showError(error: Error) {}

    override fun onBackPressed() {
        // super is not called, so the default back handling does not run. Back is passed to the
        // presenter instead.
        presenter.onMenuSelected()
    }

    override fun closeScreen() {
        finish()
    }

    override fun showLogoutDialog() {
        // recreate saves instance state and runs onCreate again with a non-null bundle, so the
        // presenter resumes through onRestoreState under the newly saved theme.
        UtilsTheme.saveSupplierTheme(this)
        recreate()
    }

    override fun showCustomerMode() {
        UtilsTheme.saveCustomerTheme(this)
        recreate()
    }

    override fun showVersionDialog(version: DialogVersion) {
        val args = version
        val dialog = ForceUpdateDialogFragment.newInstance(this, false, args)
        // The fragment manager tag is the fragment's class name.
        dialog.show(supportFragmentManager, "ForceUpdateDialogFragment")
    }

    override fun showSwitcherIntro(type: String) {
        startActivity(SwitcherIntroActivity.createIntent(applicationContext, type))
    }

    override fun setMenuEnabled(
        isActivitySupplierRequestsTabSelected: Boolean,
        isApplySupplierForRequestTabSelected: Boolean
    ) {
        // Page count and page ids are read live from the bottom menu. getItemId returns the menu
        // item's resource id, and containsItem checks that id against the menu, so
        // FragmentStateAdapter can discard fragments whose tab disappeared after a rebuild.
        findViewById<ViewPager2>(R.id.pagerVw).adapter = object: FragmentStateAdapter(this) {
            private var menu = findViewById<BottomNavigationView>(R.id.bottomNavVw).menu
            override fun getItemCount(): Int = menu.size()
            override fun getItemId(position: Int): Long {
                val itemId = menu.getItem(position).itemId
                return itemId.toLong()
            }
            override fun containsItem(itemId: Long): Boolean {
                return menu.findItem(itemId.toInt()) != null
            }

            override fun createFragment(position: Int): Fragment {
                // The activity tab starts on index 1 when the supplier-requests flag is set,
                // otherwise 0, and the apply tab follows the same rule with its own flag. Any id
                // other than these eight throws NullPointerException.
                return when (menu.getItem(position).itemId) {
                    R.id.nav_customer_ask -> AskFragment.instance(false)
                    R.id.nav_customer_activity -> ActivityFragment.instance(if(isActivitySupplierRequestsTabSelected) 1 else 0)
                    R.id.nav_customer_account -> AccountFragment.instance()
                    R.id.nav_supplier_conversation -> ConversationsFragment.instance()
                    R.id.nav_supplier_activity -> ActivityFragment.instance(if(isActivitySupplierRequestsTabSelected) 1 else 0)
                    R.id.nav_supplier_apply -> ApplyFragment.instance(if(isApplySupplierForRequestTabSelected) 1 else 0)
                    R.id.nav_supplier_dashboard -> SupplierDashboardFragment.instance()
                    R.id.nav_supplier_account -> AccountFragment.instance()
                    else -> throw NullPointerException()
                }
            }
        }
        // Swiping is disabled, so pages change only through setSelectedTab. With a limit of 3, a
        // pager on position 0 keeps pages 0 to 3 created.
        findViewById<ViewPager2>(R.id.pagerVw).isUserInputEnabled = false
        findViewById<ViewPager2>(R.id.pagerVw).offscreenPageLimit = 3
        // Selecting a tab only calls the presenter method paired with its id and never moves the
        // pager itself. Returning true marks the tapped item as selected.
        findViewById<BottomNavigationView>(R.id.bottomNavVw).setOnNavigationItemSelectedListener { menuItem ->
            when (menuItem.itemId) {
                R.id.nav_customer_ask -> {
                    presenter.showSettings()
                }
                R.id.nav_customer_activity -> {
                    presenter.onResume()
                }
                R.id.nav_customer_account -> {
                    presenter.onRetry()
                }
                R.id.nav_supplier_conversation -> {
                    presenter.onLogout()
                }
                R.id.nav_supplier_activity -> {
                    presenter.onBackPressed()
                }
                R.id.nav_supplier_apply  -> {
                    presenter.openCart()
                }
                R.id.nav_supplier_dashboard ->  {
                    presenter.closeDrawer()
                }
                R.id.nav_supplier_account -> {
                    presenter.checkVersion()
                }
            }
            true
        }
    }

    override fun updateMenuItems(items: List<MenuItem>) {
        with (findViewById<BottomNavigationView>(R.id.bottomNavVw)) {
            // The menu is cleared and refilled in place, keeping the Menu object that the adapter
            // holds. Each item gets its list index as order. Guest types fall into the empty
            // branch and add nothing. For example, [SUPPLIER_CONVERSATION, SUPPLIER_ACCOUNT]
            // yields positions 0 and 1.
            menu.clear()
            items.forEachIndexed { pos, item ->
                val itemId = menuItemIdFor(item.type)
                when (item.type) {
                    MenuItem.Type.CUSTOMER_ASK -> {
                        menu.add(Menu.NONE, itemId, pos, R.string.main_tab_customer_ask)
                            .setIcon(R.drawable.ic_tab_search)
                    }
                    MenuItem.Type.CUSTOMER_ACTIVITY -> {
                        menu.add(Menu.NONE, itemId, pos, R.string.main_tab_customer_activity)
                            .setIcon(R.drawable.ic_tab_activity)
                    }
                    MenuItem.Type.CUSTOMER_ACCOUNT -> {
                        menu.add(Menu.NONE, itemId, pos, R.string.main_tab_customer_account)
                            .setIcon(R.drawable.ic_tab_me)
                    }
                    MenuItem.Type.SUPPLIER_CONVERSATION -> {
                        menu.add(Menu.NONE, itemId, pos, R.string.main_tab_supplier_conversation)
                            .setIcon(R.drawable.ic_tab_message)
                    }
                    MenuItem.Type.SUPPLIER_ACTIVITY -> {
                        menu.add(Menu.NONE, itemId, pos, R.string.main_tab_supplier_activity)
                            .setIcon(R.drawable.ic_tab_activity)
                    }
                    MenuItem.Type.SUPPLIER_APPLY -> {
                        menu.add(Menu.NONE, itemId, pos, R.string.main_tab_supplier_apply)
                            .setIcon(R.drawable.ic_tab_search)
                    }
                    MenuItem.Type.SUPPLIER_DASHBOARD -> {
                        menu.add(Menu.NONE, itemId, pos, R.string.main_tab_supplier_dashboard)
                            .setIcon(R.drawable.ic_tab_supplier_dashboard)
                    }
                    MenuItem.Type.SUPPLIER_ACCOUNT -> {
                        menu.add(Menu.NONE, itemId, pos, R.string.main_tab_supplier_account)
                            .setIcon(R.drawable.ic_tab_me)
                    }
                    else -> {}
                }
            }
            // Makes the adapter recount pages from the rebuilt menu. If no adapter is set yet, the
            // safe call does nothing.
            this@MainActivity.findViewById<ViewPager2>(R.id.pagerVw).adapter?.notifyDataSetChanged()
        }
    }

    override fun setMenuItems(items: List<MenuItem>) {
        with (findViewById<BottomNavigationView>(R.id.bottomNavVw)) {
            // Same rebuild as updateMenuItems, but only the four guest types add items and all
            // others are skipped.
            menu.clear()
            items.forEachIndexed { pos, item ->
                val itemId = menuItemIdFor(item.type)
                when (item.type) {
                    MenuItem.Type.GUEST_ASK -> {
                        menu.add(Menu.NONE, itemId, pos, R.string.main_tab_customer_ask)
                            .setIcon(R.drawable.ic_tab_search)
                    }
                    MenuItem.Type.GUEST_ACTIVITY -> {
                        menu.add(Menu.NONE, itemId, pos, R.string.main_tab_customer_activity)
                            .setIcon(R.drawable.ic_tab_activity)
                    }
                    MenuItem.Type.GUEST_AROUND_ME -> {
                        // The around-me tab uses the customer apply title.
                        menu.add(Menu.NONE, itemId, pos, R.string.main_tab_customer_apply)
                            .setIcon(R.drawable.ic_tab_around)
                    }
                    MenuItem.Type.GUEST_ACCOUNT -> {
                        menu.add(Menu.NONE, itemId, pos, R.string.main_tab_customer_account)
                            .setIcon(R.drawable.ic_tab_me)
                    }
                    else -> {}
                }
            }
            this@MainActivity.findViewById<ViewPager2>(R.id.pagerVw).adapter?.notifyDataSetChanged()
        }
    }

    override fun setMenuGuest() {
        // A guest adapter built the same way as in setMenuEnabled, so ids, counts and fragment
        // removal follow the menu filled by setMenuItems. Unknown ids throw NullPointerException.
        findViewById<ViewPager2>(R.id.pagerVw).adapter = object: FragmentStateAdapter(this) {
            val menu = findViewById<BottomNavigationView>(R.id.bottomNavVw).menu
            override fun getItemCount(): Int = menu.size()
            override fun getItemId(position: Int): Long {
                val itemId = menu.getItem(position).itemId
                return itemId.toLong()
            }
            override fun containsItem(itemId: Long): Boolean {
                return menu.findItem(itemId.toInt()) != null
            }

            override fun createFragment(position: Int): Fragment {
                return when (menu.getItem(position).itemId) {
                    R.id.nav_guest_ask -> AskFragment.instance(true)
                    R.id.nav_guest_activity -> GuestPlaceHolderFragment.instance(screen = GuestPlaceHolderFragment.Screen.DEMANDS)
                    R.id.nav_guest_around_me -> ApplyCustomerFragment.instance(true)
                    R.id.nav_guest_account -> GuestPlaceHolderFragment.instance(screen = GuestPlaceHolderFragment.Screen.MY_PROFILE)
                    else -> throw NullPointerException()
                }
            }
        }
        findViewById<ViewPager2>(R.id.pagerVw).isUserInputEnabled = false
        findViewById<ViewPager2>(R.id.pagerVw).offscreenPageLimit = 3
        // Replaces the customer or supplier listener with guest routing. Every selection still
        // returns true.
        findViewById<BottomNavigationView>(R.id.bottomNavVw).setOnNavigationItemSelectedListener { menuItem ->
            when (menuItem.itemId) {
                R.id.nav_guest_ask -> {
                    presenter.hideMenu()
                }
                R.id.nav_guest_activity -> {
                    presenter.refreshUser()
                }
                R.id.nav_guest_account -> {
                    presenter.loadMenu()
                }
                R.id.nav_guest_around_me -> {
                    presenter.showHome()
                }
            }
            true
        }
    }

    override fun setSelectedTab(itemId: Int) {
        findViewById<ViewPager2>(R.id.pagerVw).apply {
            // Despite the parameter name, the value is used as a pager position and not a menu
            // item id. The jump happens without smooth scrolling.
            setCurrentItem(itemId, false)
        }
    }

    // Shows a badge on the tab of the given type
    override fun selectMenuItem(type: MenuItem.Type) {
        findViewById<BottomNavigationView>(R.id.bottomNavVw).getOrCreateBadge(menuItemIdFor(type)).setVisible(true)
    }

    // Removes the badge from the tab of the given type
    override fun highlightMenuItem(type: MenuItem.Type) {
        findViewById<BottomNavigationView>(R.id.bottomNavVw).removeBadge(menuItemIdFor(type))
    }

    override fun showMenuItem(type: MenuItem.Type) {
        // Setting selectedItemId on the BottomNavigationView runs the selection listener installed
        // above, so this routes through the same presenter call as a user tap.
        findViewById<BottomNavigationView>(R.id.bottomNavVw).selectedItemId = menuItemIdFor(type)
    }

    override fun showBadge(messageId: Int) {
        // Passes the id straight to BaseActivity's showMessage.
        showMessage(messageId)
    }

    override fun openPushTarget(args: Bundle?, target: Target?) {
        // Calls the base implementation directly. Calling the overridden onPushUpdate here would
        // send the event back to the presenter.
        super.onPushUpdate(this, args, target)
    }

    /**
     * Maps every type to its menu item id. Because this when is an expression without else, each
     * new Type value needs a branch here before the code compiles.
     */
    fun menuItemIdFor(type: MenuItem.Type) =
        when (type) {
            MenuItem.Type.CUSTOMER_ASK -> R.id.nav_customer_ask
            MenuItem.Type.CUSTOMER_ACTIVITY -> R.id.nav_customer_activity
            MenuItem.Type.CUSTOMER_ACCOUNT -> R.id.nav_customer_account
            MenuItem.Type.SUPPLIER_CONVERSATION -> R.id.nav_supplier_conversation
            MenuItem.Type.SUPPLIER_ACTIVITY -> R.id.nav_supplier_activity
            MenuItem.Type.SUPPLIER_APPLY -> R.id.nav_supplier_apply
            MenuItem.Type.SUPPLIER_DASHBOARD -> R.id.nav_supplier_dashboard
            MenuItem.Type.SUPPLIER_ACCOUNT -> R.id.nav_supplier_account

            MenuItem.Type.GUEST_ASK -> R.id.nav_guest_ask
            MenuItem.Type.GUEST_ACTIVITY -> R.id.nav_guest_activity
            MenuItem.Type.GUEST_AROUND_ME -> R.id.nav_guest_around_me
            MenuItem.Type.GUEST_ACCOUNT -> R.id.nav_guest_account
        }

    // Intents

    companion object {
        /**
         * CLEAR_TOP removes activities above an existing MainActivity, and SINGLE_TOP delivers the
         * intent to that instance's onNewIntent. The type and action are packed as StateArgs.Args,
         * which onCreate or onNewIntent reads back.
         */
        fun createIntent(context: Context, type: String? = null,
                action: MainAction = MainAction.DEFAULT): Intent {
            return Intent(context, MainActivity::class.java)
                    .apply { flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP }
                    .apply { putIntentArgs(StateArgs.Args(type, action)) }
        }
    }
}
