/*
 * Lets the user pick between a customer path and a supplier path. Each button click goes to the
 * presenter, which has this activity save the matching theme and then start the slider screen in
 * the matching mode. The presenter is taken from the activity's view component in onCreate, and it
 * must be attached before any click or subscribe call reaches it. A fresh start calls onSubscribe,
 * while a recreated activity gives the presenter the state that getState returned in
 * onSaveInstanceState. onDestroy unsubscribes, which detaches the view, so later presenter
 * callbacks do nothing.
 */
package com.normevio.ui.launchScreen

import android.os.Bundle
import android.view.MenuItem
import android.view.WindowManager
import com.normevio.R
import com.normevio.di.activityViewComponent
import com.normevio.di.component.DaggerAppComponent
import com.normevio.domain.model.applaunch.DialogVersion
import com.normevio.extension.getSavedInstance
import com.normevio.extension.putSavedInstance
import com.normevio.extension.setOnSingleClick
import com.normevio.ui.forceUpdate.ForceUpdateDialogFragment
import com.normevio.ui.launchScreen.slider.LauncherSliderActivity
import com.normevio.utils.UtilsTheme
import com.normevio.views.base2.BaseActivity
import com.normevio.views.base2.Error
import kotlinx.android.synthetic.main.activity_launcher_fork.*

class LauncherForkActivity : BaseActivity(), LauncherForkContract.View {

    // This is set only when the view component cast succeeds; otherwise the onAttach call in
    // onCreate throws because the property was never initialized.
    lateinit var presenter: LauncherForkContract.Presenter

    override fun openCustomerSlider() {
        startActivity(
            LauncherSliderActivity.createIntent(
                context = this,
                mode = LauncherSliderActivity.LauncherSliderMode.Customer
            )
        )
    }

    override fun openSupplierSlider() {
        startActivity(
            LauncherSliderActivity.createIntent(
                context = this,
                mode = LauncherSliderActivity.LauncherSliderMode.SUPPLIER
            )
        )
    }

    override fun applyCustomerTheme() {
        UtilsTheme.saveCustomerTheme(this)
    }

    override fun applySupplierTheme() {
        UtilsTheme.saveSupplierTheme(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activityViewComponent as DaggerAppComponent.ViewComponentImpl?)?.let {
            this.presenter = it.launcherForkPresenterProvider.get()
        }
        presenter.onAttach(this)


        setContentView(R.layout.activity_launcher_fork)
        // Lets the window lay out past the screen edges, so the layout can draw under the system
        // bars.
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )

        customerButton.apply {
            background = applicationContext.getDrawable(R.drawable.bg_launcher_button_customer)
            setOnSingleClick { presenter.onCustomerClicked() }
        }

        supplierButton.apply {
            background = applicationContext.getDrawable(R.drawable.bg_launcher_button_supplier)
            setOnSingleClick { presenter.onSupplierClicked() }
        }

        // On recreation the state saved in onSaveInstanceState is handed back, so screen tracking
        // does not run again.
        if (savedInstanceState == null) presenter.onSubscribe(null) else presenter.onRestoreState(savedInstanceState.getSavedInstance<StateArgs.State>())
    }

    override fun hideLoading() {
    }

    override fun showLoading() {
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onUnSubscribe()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores whatever the presenter returns; onCreate reads it back as StateArgs.State when
        // the activity is recreated.
        outState.putSavedInstance(presenter.getState())
    }

    override fun showError(error: Error) {
        handleError(error)
    }

    // Shown through the support fragment manager under a fixed tag; the presenter decides when to
    // call this.
    override fun showForceUpdateDialog(forced: Boolean, version: DialogVersion?) {
        ForceUpdateDialogFragment.newInstance(this, forced, version).show(supportFragmentManager, "ForceUpdateDialogFragment")
    }


}
