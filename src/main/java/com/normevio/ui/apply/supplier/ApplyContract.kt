/*
 * Defines the contract between a view that hosts the public and private demand tabs and opens
 * expertise screens, and a presenter that opens skills and reloads filters.
 */
package com.normevio.ui.apply.supplier

import com.normevio.views.base2.BaseStatefulPresenter
import com.normevio.views.base2.BaseView

/**
 * Interface contract between the view and the presenter
 */
interface ApplyContract {
    interface View : BaseView {
        fun openExpertiseTop()
        fun openUserExpertiseList()
        fun selectPrivateTab()
        fun selectPublicTab()
        fun updateFilters(filterBuilder: FilterBuilder)
        fun setupTabs(userId: String, filterBuilder: FilterBuilder)
    }

    interface Presenter : BaseStatefulPresenter<View> {
        fun openSkills()
        fun refreshFilters()
    }
}
