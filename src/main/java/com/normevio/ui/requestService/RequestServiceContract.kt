/*
 * Defines the contracts for this screen: the presenter drives View with category and navigation
 * calls, and View reports package and extra-entry taps back to Presenter.
 */
package com.normevio.ui.requestService

import com.normevio.models.SupplierCategory
import com.normevio.models.User
import com.normevio.views.base2.BaseStatefulPresenter
import com.normevio.views.base2.BaseView

interface RequestServiceContract {

    interface View: BaseView {
        fun showSupplierCategories(supplierCategories: List<SupplierCategory>)
        fun openPrivateDemandIntro(packageId: String, user: User, originTrackingKey: String, isGuest: Boolean)
    }

    interface Presenter: BaseStatefulPresenter<View> {
        fun onPackageSelected(packageId: String)
        fun onBalmClicked()
    }
}
