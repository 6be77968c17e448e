/*
 * MVP contract for the onboarding slider: the presenter receives page positions and button events,
 * and the view renders the slides, button label and background, page changes and navigation.
 */
package com.normevio.ui.launchScreen.slider

import androidx.annotation.DrawableRes
import com.normevio.views.base2.BaseStatefulPresenter
import com.normevio.views.base2.BaseView

interface LauncherSliderContract {

    interface Presenter : BaseStatefulPresenter<LauncherSliderContract.View> {

        /**
         * currentPosition is the pager's zero-based current item.
         */
        fun onNextPressed(currentPosition: Int)
        fun updateActionButton(currentPosition: Int)
        fun switchToSupplier()
    }

    interface View : BaseView {

        fun showCustomerSlides(slides: ArrayList<SliderUi>)

        fun showSupplierSlides(slides: ArrayList<SliderUi>)

        fun openAuthentication()

        fun openMain()

        fun setCurrentPage(page: Int)

        fun setActionButton(text: String, @DrawableRes backgroundRes: Int)
    }
}
