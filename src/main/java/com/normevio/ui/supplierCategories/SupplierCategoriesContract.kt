/*
 * Pairs the category screen's view, which shows categories or an empty state, with a stateful
 * presenter that can also refresh.
 */
package com.normevio.ui.supplierCategories

import com.normevio.models.SupplierCategory
import com.normevio.views.base2.BaseStatefulPresenter
import com.normevio.views.base2.BaseView

interface SupplierCategoriesContract {
    interface View : BaseView {
        fun showCategories(categories: List<SupplierCategory>)
        fun showEmptyState()
    }

    interface Presenter : BaseStatefulPresenter<View> {
        fun refresh()
    }
}
