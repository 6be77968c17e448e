/*
 * Drives an onboarding slide screen and, once the user authenticates, switches the account into
 * supplier mode. The view attaches first; then either onSubscribe supplies fresh Args or
 * onRestoreState brings back a saved State. Both paths call updateViews, which does nothing until
 * args exist. Slide selection and the next button compare the index against args.slides to choose
 * between the next-action label or moving on, and the final label or authentication. onUnSubscribe
 * clears the view, so callbacks that arrive later drop their view calls.
 */
package com.normevio.ui.onBoarding

import com.normevio.domain.model.switchMode.SwitchMode
import com.normevio.extension.executeCompletable
import com.normevio.module.analytics.AnalyticsManager
import com.normevio.module.bus.SwitchedToSupplierEvent
import com.normevio.repositories.UserRepository
import com.normevio.utils.BusManager
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import com.normevio.views.base2.BaseView
import javax.inject.Inject

class OnBoardingPresenter @Inject constructor(
        private val userRepository: UserRepository,
        private val analyticsManager: AnalyticsManager,
        private val busManager: BusManager,
) : OnBoardingContract.Presenter {

    private var args: StateArgs.Args? = null
    private var view: OnBoardingContract.View? = null

    /**
     * Only set from restored state and written back by getState; the visible slides always come
     * from args.
     */
    private var slides: List<OnBoardingUi>? = null

    override fun onAttach(view: OnBoardingContract.View) {
        this.view = view
    }

    override fun onSubscribe(args: BaseArgs?) {
        if (args is StateArgs.Args) {
            this.args = args
            updateViews()
        }
    }

    override fun getState(): BaseState {
        return StateArgs.State(slides, args)
    }

    override fun onRestoreState(state: BaseState) {
        if (state is StateArgs.State) {
            this.args = state.args
            // A saved null list is restored as an empty list.
            this.slides = state.list ?: emptyList()
            updateViews()
        }
    }

    override fun onUnSubscribe() {
        this.view = null
    }

    /**
     * The bus event is posted once the mode switch completes, even with no view attached;
     * navigation, theme and analytics run only while a view is attached.
     */
    override fun onAuthenticated() {
        userRepository.setSwitchMode(SwitchMode.SUPPLIER)
                .executeCompletable {
                    busManager.post(SwitchedToSupplierEvent())
                    view?.let { view ->
                        view.openMain()
                        view.applyTheme()
                        analyticsManager.trackSwitchToSupplierMode("onboarding_guest")
                    }
                }
    }

    /**
     * With 3 slides, index 2 shows finalActionText and indices 0 and 1 show nextActionText.
     */
    override fun onSlideSelected(slideIndex: Int) {
        args?.let { args ->
            if (slideIndex == args.slides.size - 1) {
                view?.setActionLabel(args.finalActionText)
            } else {
                view?.setActionLabel(args.nextActionText)
            }
        }
    }

    override fun onNextClicked(slideIndex: Int) {
        args?.let { args ->
            val nextSlideIndex = slideIndex + 1
            // With 3 slides, a click on index 2 gives 3, which is past the end, so authentication
            // opens.
            if (nextSlideIndex >= args.slides.size) {
                view?.openAuthentication()
            } else {
                view?.goToSlide(nextSlideIndex)
            }
        }
    }


    fun updateViews() {
        args?.let { args ->
            view?.showSlides(args.slides)
            view?.setActionLabel(args.nextActionText)
        }
    }
}
