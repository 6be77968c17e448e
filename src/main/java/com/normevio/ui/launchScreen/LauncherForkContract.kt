/*
 * Pairs a view that can save either theme, open either slider and show a version dialog with a
 * presenter that reacts to the two role clicks.
 */
package com.normevio.ui.launchScreen

import com.normevio.domain.model.applaunch.DialogVersion
import com.normevio.views.base2.BaseStatefulPresenter
import com.normevio.views.base2.BaseView

interface LauncherForkContract {
    interface View : BaseView {
        fun openCustomerSlider()
        fun openSupplierSlider()
        fun applyCustomerTheme()
        fun applySupplierTheme()

        fun showForceUpdateDialog(forced: Boolean, version: DialogVersion?)
    }

    interface Presenter : BaseStatefulPresenter<View> {
        fun onCustomerClicked()
        fun onSupplierClicked()
    }
}
