/*
 * Drives the onboarding slider in customer or supplier mode. onSubscribe or onRestoreState stores
 * the args and calls loadSlides, which builds the three slides for the mode into ui and pushes
 * them and the initial button to the view. A button press either advances one page or, on the last
 * slide, ends onboarding. With guest mode on for customers it disables the account and opens main;
 * otherwise it opens authentication. getState packages ui and args for saving, and onUnSubscribe
 * drops the view reference.
 */
package com.normevio.ui.launchScreen.slider

import com.segment.analytics.Analytics
import com.normevio.R
import com.normevio.domain.model.switchMode.SwitchMode
import com.normevio.extension.executeCompletable
import com.normevio.module.analytics.AnalyticsManager
import com.normevio.module.bus.SwitchedToSupplierEvent
import com.normevio.repositories.ConfigRepository
import com.normevio.repositories.UserRepository
import com.normevio.utils.BusManager
import com.normevio.utils.DisposableManager
import com.normevio.utils.resources.AppResources
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import com.normevio.views.base2.Error
import javax.inject.Inject

class LauncherSliderPresenter @Inject constructor(
        private val userRepository: UserRepository,
        private val configRepository: ConfigRepository,
        private val busManager: BusManager,
        private val analyticsManager: AnalyticsManager,
        private val disposableManager: DisposableManager,
        private val appResources: AppResources
) : LauncherSliderContract.Presenter {

    /**
     * Set by onAttach and cleared in onUnSubscribe; every call goes through ?. so callbacks that
     * arrive after detach are dropped.
     */
    private var view: LauncherSliderContract.View? = null

    /**
     * Null until loadSlides or onRestoreState runs; while it is null, onNextPressed and
     * updateActionButton do nothing.
     */
    private var ui: LauncherSliderUi? = null

    private var args: StateArgs.Args? = null

    override fun getState(): BaseState {
        return StateArgs.State(ui, args)
    }

    override fun onNextPressed(currentPosition: Int) {
        ui?.let {
            // With three slides, position 2 gives 3 >= 3 and ends onboarding, while position 1
            // moves to page 2.
            if ((currentPosition + 1) >= it.slides.size) {
                if (configRepository.isGuestModeEnabled() && this.args?.mode == LauncherSliderActivity.LauncherSliderMode.Customer) {
                    // The subscription is registered with disposableManager, so onUnSubscribe
                    // disposes it. The callbacks show loading; on a failure e they hide loading
                    // and show Error(e); otherwise they hide loading and open main.
                    disposableManager.addDisposable(userRepository.disableAccount()
                            .executeCompletable({ view?.showLoading() }, { e ->
                                view?.hideLoading()
                                view?.showError(Error(e))
                            }, { view?.hideLoading(); view?.openMain() }))
                } else {
                    view?.openAuthentication()
                }

                // Tracked in both branches as soon as the end flow starts, whatever its outcome.
                Analytics.with(analyticsManager.application).track("normevio_onboarding_end_button_clicked")
            } else {
                view?.setCurrentPage(currentPosition + 1)
            }
        }
    }

    override fun switchToSupplier() {
        // The lambda posts SwitchedToSupplierEvent on the bus before opening main.
        userRepository.setSwitchMode(SwitchMode.SUPPLIER)
                .executeCompletable {
                    busManager.post(SwitchedToSupplierEvent())
                    view?.openMain()
                }
    }

    override fun updateActionButton(currentPosition: Int) {
        ui?.let {
            // The last index is size - 1: with three slides, position 2 gets the last label and
            // positions 0 and 1 get next.
            if (currentPosition == (it.slides.size - 1)) {
                view?.setActionButton(appResources.getString(R.string.lancher_slider_button_last), it.buttonBackground)
            } else {
                view?.setActionButton(appResources.getString(R.string.lancher_slider_button_next), it.buttonBackground)
            }
        }
    }

    /**
     * Each mode yields three slides plus its own button background, and the view is shown the list
     * with the next label. A null mode leaves ui and the view untouched.
     */
    private fun loadSlides() {
        when (this.args?.mode) {
            LauncherSliderActivity.LauncherSliderMode.Customer -> {
                val slides = arrayListOf(
                        SliderUi(
                                R.drawable.img_slide_customer_1,
                                R.string.lancher_slider_customer_slide1_title,
                                R.string.lancher_slider_customer_slide1_description),
                        SliderUi(
                                R.drawable.img_slide_customer_2,
                                R.string.lancher_slider_customer_slide2_title,
                                R.string.lancher_slider_customer_slide2_description),
                        SliderUi(
                                R.drawable.img_slide_customer_3,
                                R.string.lancher_slider_customer_slide3_title,
                                R.string.lancher_slider_customer_slide3_description)
                )
                // buttonBackground here is the new LauncherSliderUi's own property, read inside
                // apply.
                ui = LauncherSliderUi(slides, R.drawable.bg_launcher_button_customer).apply {
                    view?.showCustomerSlides(slides)
                    view?.setActionButton(appResources.getString(R.string.lancher_slider_button_next), buttonBackground)
                }
            }
            LauncherSliderActivity.LauncherSliderMode.SUPPLIER -> {
                val slides = arrayListOf(
                        SliderUi(
                                R.drawable.img_slide_supplier_1,
                                R.string.lancher_slider_supplier_slide1_title,
                                R.string.lancher_slider_supplier_slide1_description
                        ),
                        SliderUi(
                                R.drawable.img_slide_supplier_2,
                                R.string.lancher_slider_supplier_slide2_title,
                                R.string.lancher_slider_supplier_slide2_description
                        ),
                        SliderUi(
                                R.drawable.img_slide_supplier_3,
                                R.string.lancher_slider_supplier_slide3_title,
                                R.string.lancher_slider_supplier_slide3_description
                        )
                )
                ui = LauncherSliderUi(slides, R.drawable.bg_launcher_button_supplier).apply {
                    view?.showSupplierSlides(slides)
                    view?.setActionButton(appResources.getString(R.string.lancher_slider_button_next), buttonBackground)
                }
            }
            null -> {}
        }
    }

    override fun onAttach(view: LauncherSliderContract.View) {
        this.view = view
    }

    override fun onUnSubscribe() {
        disposableManager.clear()
        this.view = null
    }

    override fun onRestoreState(state: BaseState?) {
        // Any state that is not a StateArgs.State is ignored, and nothing is loaded.
        if (state is StateArgs.State) {
            this.args = state.args
            // loadSlides below rebuilds ui whenever the mode is set, so this saved value, or the
            // empty placeholder with background -1, remains only when args or its mode is null.
            this.ui = state.slider ?: LauncherSliderUi(arrayListOf(), -1)

            loadSlides()
        }
    }

    override fun onSubscribe(args: BaseArgs?) {
        // Args of any other type are ignored: no slides load and no screen event is tracked.
        if (args is StateArgs.Args) {
            this.args = args

            loadSlides()

            val userMetadata = hashMapOf<String, String>().apply {
                // Customer is labelled asker, and any other mode is labelled stooter.
                this["user"] = if (this@LauncherSliderPresenter.args?.mode == LauncherSliderActivity.LauncherSliderMode.Customer) "asker" else "stooter"
            }
            analyticsManager.trackScreenDisplayed("normevio_onboarding", userMetadata)
        }
    }
}
