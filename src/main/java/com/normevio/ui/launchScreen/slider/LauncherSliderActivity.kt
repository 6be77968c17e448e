/*
 * Hosts the onboarding slider: a ViewPager of slides with tab indicators, an action button and a
 * mode-specific background, all driven by a presenter that picks the slides and decides what each
 * button press does. onCreate takes the presenter from the view component and attaches itself. It
 * then builds the pager and listeners, and only after that subscribes with the intent's mode or
 * restores saved state, so the presenter's first callbacks find the views and adapter ready. Page
 * changes and button presses reach the presenter with the current page index, and the presenter
 * answers through the slide, button, page and navigation methods. Authentication comes back
 * through onActivityResult, which either switches to supplier or opens main.
 */
package com.normevio.ui.launchScreen.slider

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.normevio.R
import com.normevio.di.activityViewComponent
import com.normevio.di.component.DaggerAppComponent
import com.normevio.extension.getActivityArgs
import com.normevio.extension.getSavedInstance
import com.normevio.extension.putIntentArgs
import com.normevio.extension.putSavedInstance
import com.normevio.extension.setOnSingleClick
import com.normevio.ui.authentication.AuthenticationActivity
import com.normevio.ui.main.MainActivity
import com.normevio.views.base2.BaseActivity
import com.normevio.views.base2.Error
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_launcher_slider.*

class LauncherSliderActivity : BaseActivity(), LauncherSliderContract.View {

    // Chosen by the caller through createIntent and carried in StateArgs.Args; the presenter picks
    // the slide set, button background and analytics label from it.
    enum class LauncherSliderMode {
        Customer,
        SUPPLIER
    }

    companion object {
        /**
         * The mode travels as intent args and is read back with getActivityArgs, both in onCreate
         * and again in onActivityResult.
         */
        fun createIntent(context: Context?, mode: LauncherSliderMode): Intent {
            return Intent(context, LauncherSliderActivity::class.java).apply {
                putIntentArgs(StateArgs.Args(mode))
            }
        }
    }

    @Inject
    lateinit var presenter: LauncherSliderContract.Presenter

    private var adapter: LauncherSliderAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (activityViewComponent as DaggerAppComponent.ViewComponentImpl?)?.let {
            presenter = it.launcherSliderPresenterProvider.get()
        }
        presenter.onAttach(this)

        setContentView(R.layout.activity_launcher_slider)

        // Lets the window extend past the screen edges, so the background image can draw under the
        // system bars.
        window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The adapter starts with no slides, so it shows zero pages until the presenter calls
        // showCustomerSlides or showSupplierSlides.
        adapter = LauncherSliderAdapter(this).apply {
            viewPager.adapter = this
        }
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Every selected page, including one reached through setCurrentPage, lets the
            // presenter switch the button label between next and last.
            override fun onPageSelected(position: Int) {
                presenter.updateActionButton(position)
            }
        })

        tabLayout.setupWithViewPager(viewPager)

        actionButton.setOnSingleClick {
            presenter.onNextPressed(viewPager.currentItem)
        }

        // Runs last because subscribing or restoring makes the presenter call back into the
        // adapter, background image and action button set up above. A fresh start reads the mode
        // from the intent; a recreation hands back the State saved in onSaveInstanceState.
        if (savedInstanceState == null) {
            presenter.onSubscribe(getActivityArgs<StateArgs.Args>())
        } else {
            val state = savedInstanceState.getSavedInstance<StateArgs.State>()
            presenter.onRestoreState(state)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        presenter.onUnSubscribe()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Matches the request code passed in openAuthentication; a successful authentication
            // switches the supplier slides to supplier mode; the customer slides go on to main as a customer.
            100 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The mode is read again from the intent args, not from the presenter.
                    if (getActivityArgs<StateArgs.Args>()?.mode == LauncherSliderMode.SUPPLIER) presenter.switchToSupplier()
                    else openMain()
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow simply closes the slider.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Saves the presenter's slides and args so that onRestoreState can rebuild the screen
        // after recreation.
        outState.putSavedInstance(presenter.getState())
    }

    override fun showError(error: Error) {
        handleError(error)
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    // adapter is null only before onCreate has built it; the slide list is replaced and the pager
    // is told to refresh.
    override fun showCustomerSlides(slides: ArrayList<SliderUi>) {
        adapter?.let {
            it.slides = slides
            it.notifyDataSetChanged()
        }

        backgroundImage.setImageResource(R.drawable.bg_launcher_slider_customer)
    }

    override fun showSupplierSlides(slides: ArrayList<SliderUi>) {
        adapter?.let {
            it.slides = slides
            it.notifyDataSetChanged()
        }

        backgroundImage.setImageResource(R.drawable.bg_launcher_slider_supplier)
    }

    override fun openAuthentication() {
        // The result comes back through onActivityResult under the same request code.
        startActivityForResult(AuthenticationActivity.createIntent(this, 100, 6, "onboarding"), 100)
    }

    override fun openMain() {
        startActivity(MainActivity.createIntent(this).apply {
            // NEW_TASK with CLEAR_TASK removes this slider and everything below it, so pressing
            // back from main does not return to onboarding.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
    }

    override fun setCurrentPage(page: Int) {
        // Scrolls smoothly, which fires onPageSelected and so refreshes the button label.
        viewPager.setCurrentItem(page, true)
    }

    override fun setActionButton(text: String, backgroundRes: Int) {
        actionButton.run {
            setText(text)
            background = ContextCompat.getDrawable(applicationContext, backgroundRes)
        }
    }
}
