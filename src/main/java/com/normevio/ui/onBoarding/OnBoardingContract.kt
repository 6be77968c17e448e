/*
 * Defines the onboarding view and presenter pair. The view renders slides, labels and page moves
 * and performs the screen changes. The presenter receives slide selections, next taps together
 * with the current page, and authentication success.
 */
package com.normevio.ui.onBoarding

import com.normevio.views.base2.BaseStatefulPresenter
import com.normevio.views.base2.BaseView

interface OnBoardingContract {
    interface View : BaseView {
        fun applyTheme()
        fun openAuthentication()
        fun openMain()
        fun setActionLabel(label: String)
        fun showSlides(slides: List<OnBoardingUi>)
        fun goToSlide(position: Int)
    }

    interface Presenter : BaseStatefulPresenter<View> {
        fun onAuthenticated()
        fun onSlideSelected(position: Int)
        fun onNextClicked(position: Int)
    }
}
