/*
 * Shows a placeholder to guests and hands every decision to GuestPlaceHolderPresenter. onCreate
 * obtains the presenter from the view component and attaches this fragment. onViewCreated then
 * either subscribes with the launch args or restores the state saved in onSaveInstanceState. The
 * presenter calls back the show methods to fill the texts and click handlers, and the open methods
 * to navigate. Login results come back through onActivityResult. onDestroy detaches the presenter.
 */
package com.normevio.ui.account.guest

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.normevio.R
import com.normevio.di.component.DaggerAppComponent
import com.normevio.di.fragmentViewComponent
import com.normevio.extension.getSavedInstance
import com.normevio.extension.lazyFragmentArgs
import com.normevio.extension.putFragmentArgs
import com.normevio.extension.putSavedInstance
import com.normevio.extension.setOnSingleClick
import com.normevio.ui.authentication.AuthenticationActivity
import com.normevio.ui.browseAndSearch.BrowseAndSearchActivity
import com.normevio.ui.main.MainActivity
import com.normevio.ui.onBoarding.OnBoardingActivity
import com.normevio.ui.onBoarding.OnBoardingUi
import com.normevio.views.base2.BaseFragment
import com.normevio.views.base2.Error
import kotlinx.android.synthetic.main.fragment_guest_place_holder.*

class GuestPlaceHolderFragment : BaseFragment(), GuestPlaceHolderContract.View {

    override val fragmentLayout: Int get() {
        return R.layout.fragment_guest_place_holder
    }

    // Assigned only in onCreate when fragmentViewComponent is non-null; otherwise the onAttach
    // call right after throws UninitializedPropertyAccessException.
    lateinit var presenter: GuestPlaceHolderContract.Presenter
    // Read only on the first-creation path; after recreation the screen comes from saved state
    // instead.
    private val args: StateArgs.Args by lazyFragmentArgs()

    companion object {
        // The chosen Screen travels in the fragment arguments, so it survives recreation by the
        // framework.
        fun instance(screen: Screen): GuestPlaceHolderFragment =
            GuestPlaceHolderFragment().putFragmentArgs(StateArgs.Args(screen))
    }

    // Picks the placeholder variant; the presenter renders nothing for AROUND_ME.
    enum class Screen { DEMANDS, AROUND_ME, MY_PROFILE }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null bundle means a fresh start. Because onCreate has already attached the view, the
        // rendering triggered here reaches this fragment.
        if (savedInstanceState == null) {
            presenter.onSubscribe(args)
        } else {
            val args = savedInstanceState.getSavedInstance<StateArgs.State>()
            presenter.onRestoreState(args)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentViewComponent?.let {
            // The cast is needed to reach the provider and throws ClassCastException for any other
            // component type.
            presenter = (it as DaggerAppComponent.ViewComponentImpl).guestPlaceHolderPresenterProvider.get()
        }
        presenter.onAttach(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves what the restore branch of onViewCreated later reads back.
        outState.putSavedInstance(presenter.getState())
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this the presenter holds no view, so its later calls do nothing.
        presenter.onUnSubscribe()
    }

    // This is the only variant that wires switchClickView, which leads to onboarding.
    override fun showMyAccount() {
        backgroundImageView.setBackgroundResource(R.drawable.img_pinpoint)
        titleTextView.text = getString(R.string.guest_title_profile)
        subtitleTextView.text = getString(R.string.guest_subtitle_profile)

        ctaButton.text = getString(R.string.guest_cta_profile)
        ctaButton.setOnSingleClick { presenter.onLoginClicked() }

        switchClickView.setOnSingleClick { presenter.onSwitchClicked() }
    }

    // switchClickView gets no handler in this variant.
    override fun showDemands() {
        backgroundImageView.setBackgroundResource(R.drawable.img_explore_people)
        titleTextView.text = getString(R.string.guest_title_activity)
        subtitleTextView.text = getString(R.string.guest_subtitle_activity)

        ctaButton.text = getString(R.string.guest_cta_activity)
        ctaButton.setOnSingleClick { presenter.onExploreClicked() }
    }

    override fun openMain() {
        // The activity is finished before MainActivity starts, so back navigation does not return
        // to this placeholder.
        activity?.let {
            it.finish()
            it.startActivity(MainActivity.createIntent(it))
        }
    }

    override fun openOnboarding() {
        activity?.let {
            // Three supplier onboarding pages in fixed order; the same "next" string is passed for
            // both button labels.
            val items = ArrayList<OnBoardingUi>()
            items.add(OnBoardingUi(R.drawable.ill_onboarding_supplier_pic1, R.string.on_boarding_supplier_title1, R.string.on_boarding_supplier_description1))
            items.add(OnBoardingUi(R.drawable.ill_onboarding_supplier_pic2, R.string.on_boarding_supplier_title2, R.string.on_boarding_supplier_description2))
            items.add(OnBoardingUi(R.drawable.ill_onboarding_supplier_pic3, R.string.on_boarding_supplier_title3, R.string.on_boarding_supplier_description3))
            startActivity(OnBoardingActivity.createIntent(it, items, getString(R.string.next), getString(R.string.next)))
        }
    }

    override fun openBrowse() {
        context?.let {
            val intent = BrowseAndSearchActivity.createBaseIntent(it, "apply", true)
            startActivity(intent)
        }
    }

    override fun openAuthentication() {
        activity?.let {
            // Request code 100 must match the check in onActivityResult, or a successful login
            // would be ignored.
            val intent = AuthenticationActivity.createIntent(it, 100, 6, "onboarding")
            startActivityForResult(intent, 100)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a RESULT_OK answer to request 100 moves on to main; a cancelled login leaves the
        // placeholder shown.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            presenter.onLoginSucceeded()
        }
    }

    // The loading and error callbacks from BaseView do nothing on this screen.
    override fun showLoading() {}

    override fun hideLoading() {}

    override fun showError(error: Error) {}
}
