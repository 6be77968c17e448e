/*
 * Declares the contract between the main screen's view and its presenter as two nested interfaces
 * with no implementation. View lists display operations such as menu setup, tab selection, badges
 * and dialogs. Presenter extends BaseStatefulPresenter typed on that View and lists actions and
 * lifecycle steps such as argument and push-target handling, logout, back presses and resume.
 */
package com.normevio.ui.main

import android.os.Bundle
import com.normevio.domain.model.applaunch.DialogVersion
import com.normevio.models.push.Target
import com.normevio.ui.main.model.MenuItem
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseStatefulPresenter
import com.normevio.views.base2.BaseView

interface MainContract {

    interface View : BaseView {
        fun setMenuItems(items: List<MenuItem>)
        fun highlightMenuItem(type: MenuItem.Type)
        fun showMenuItem(type: MenuItem.Type)
        /**
         * Takes the same extras and target pair as handlePushTarget on the Presenter.
         */
        fun openPushTarget(extras: Bundle?, target: Target?)
        fun updateMenuItems(items: List<MenuItem>)
        fun setSelectedTab(tabPosition: Int)
        fun showLogoutDialog()
        fun setMenuEnabled(enabled: Boolean, isAnonymous: Boolean)
        fun showBadge(count: Int)
        fun showVersionDialog(dialogVersion: DialogVersion)
        fun selectMenuItem(type: MenuItem.Type)
        fun showCustomerMode()
        fun setMenuGuest()
        fun showSwitcherIntro(type: String)
        fun closeScreen()
    }

    interface Presenter : BaseStatefulPresenter<View> {
        fun closeDrawer()
        fun loadMenu()
        fun handleArgs(args: BaseArgs?)
        fun onLogout()
        fun onMenuSelected()
        fun onBackPressed()
        fun onRetry()
        fun showHome()
        fun hideMenu()
        fun showSettings()
        fun checkVersion()
        fun openCart()
        fun refreshUser()
        fun onResume()
        fun handlePushTarget(extras: Bundle?, target: Target?)
    }
}
