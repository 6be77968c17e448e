package com.normevio.ui.ask

import com.normevio.views.base.BasePresenter

/**
 * Actions the Ask screen asks for: loading its category grid and opening a chosen category.
 */
interface AskPresenter : BasePresenter {
    fun loadHomeCategories(forceRefresh: Boolean)
    fun openCategory(friendlyId: String, isGuest: Boolean)
}
