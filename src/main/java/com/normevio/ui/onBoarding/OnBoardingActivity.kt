/*
 * Shows the onboarding slides in a ViewPager with tabs, sends page changes and action-button taps
 * to an injected presenter, and carries out the screen changes the presenter asks for. The
 * presenter is attached before the layout exists. It then either subscribes with the launch
 * arguments or restores saved state, depending on whether savedInstanceState is null. Through the
 * view methods it fills the adapter, sets the button label, moves pages, and opens authentication
 * or the main screen. A successful authentication result comes back through onActivityResult and
 * goes to onAuthenticated. State is saved through the presenter, which is unsubscribed in
 * onDestroy.
 */
package com.normevio.ui.onBoarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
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
import com.normevio.utils.UtilsTheme
import com.normevio.views.base2.BaseActivity
import com.normevio.views.base2.Error
import kotlinx.android.synthetic.main.activity_on_boarding.*

class OnBoardingActivity : BaseActivity(), OnBoardingContract.View {

    private var pagerAdapter: OnBoardingPagerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activityViewComponent as DaggerAppComponent.ViewComponentImpl?)?.onBoardingPresenterProvider?.get()?.let {
            presenter = it
        }
        // Attaching comes before setContentView, so any view callback made during onAttach would
        // find the synthetic views not yet inflated.
        presenter.onAttach(this)
        setContentView(R.layout.activity_on_boarding)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(false)
        toolbar.navigationIcon = getDrawable(R.drawable.ic_close)

        pagerAdapter = OnBoardingPagerAdapter(this)

        viewPager.adapter = pagerAdapter

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int,
                                        positionOffset: Float,
                                        positionOffsetPixels: Int) {
            }

            // Only a settled page selection reaches the presenter; scroll state and offsets are
            // ignored.
            override fun onPageSelected(position: Int) {
                presenter.onSlideSelected(position)
            }
        })

        tabLayout.setupWithViewPager(viewPager)
        // Sends the index of the page on screen at the moment of the tap.
        actionButton.setOnSingleClick {
            presenter.onNextClicked(viewPager.currentItem)
        }

        // A null bundle means a fresh launch, so the intent arguments seed the presenter;
        // otherwise the state stored in onSaveInstanceState is handed back.
        if (savedInstanceState == null) {
            presenter.onSubscribe(getActivityArgs<StateArgs.Args>())
        } else {
            presenter.onRestoreState(savedInstanceState.getSavedInstance<StateArgs.State>())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onUnSubscribe()
    }

    lateinit var presenter: OnBoardingContract.Presenter

    override fun setActionLabel(label: String) {
        actionButton.text = label
    }

    override fun showSlides(slides: List<OnBoardingUi>) {
        // The list is replaced as a whole, and notifyDataSetChanged makes the pager ask for the
        // count again; if the adapter does not exist yet, the slides are dropped.
        pagerAdapter?.slides = slides
        pagerAdapter?.notifyDataSetChanged()
    }

    override fun showError(error: Error) {
        handleError(error)
    }

    // This screen shows no loading indicator, so both loading callbacks do nothing.
    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 100, the code openAuthentication uses, combined with RESULT_OK counts
        // as authenticated; cancelled results are ignored.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            presenter.onAuthenticated()
        }
    }

    override fun applyTheme() {
        UtilsTheme.saveSupplierTheme(this)
    }

    override fun openAuthentication() {
        // The request code here must match the check in onActivityResult, and the other arguments
        // are passed through unchanged.
        startActivityForResult(
                AuthenticationActivity.createIntent(
                        this,
                        100,
                        6,
                        "onboarding"
                ),
                100
        )
    }

    override fun openMain() {
        val intent = MainActivity.createIntent(this)
        // NEW_TASK together with CLEAR_TASK removes this activity and everything beneath it, so
        // pressing back on the main screen does not return to onboarding.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The home item closes onboarding without telling the presenter.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSavedInstance(presenter.getState())
    }

    override fun goToSlide(position: Int) {
        // When the position actually changes, the animated move triggers onPageSelected above,
        // which reports it to the presenter.
        viewPager.setCurrentItem(position, true)
    }

    companion object {
        /**
         * Packs the slides and both labels into the arguments that onCreate reads on a fresh
         * launch; the next label is passed before the finish label.
         */
        fun createIntent(
                context: Context,
                slides: List<OnBoardingUi>,
                finishActionText: String,
                nextActionText: String
        ): Intent {
            val intent = Intent(context, OnBoardingActivity::class.java)
            intent.putIntentArgs(
                    StateArgs.Args(
                            slides,
                            nextActionText,
                            finishActionText
                    )
            )
            return intent
        }
    }
}
