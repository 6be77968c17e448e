/*
 * Loads categories from CategoryRepository and drives the AskFragment directly, adding each
 * subscription to a DisposableManager so that dispose() can drop them all. Opening a category
 * looks it up by friendly id, tracks the access and starts the browse screen. Loading fetches main
 * categories and then highlighted ones, and writes the highlighted list into the fragment's grid.
 */
package com.normevio.ui.ask

import com.normevio.extension.executeSingle
import com.normevio.repositories.CategoryRepository
import com.normevio.ui.browseAndSearch.BrowseAndSearchActivity
import com.normevio.utils.DisposableManager
import com.normevio.views.adapters.browseCard.BrowseCardAdapter
import com.normevio.views.base.BasePresenterViewImpl
import com.normevio.views.base2.Error
import kotlinx.android.synthetic.main.fragment_ask.*

internal class AskPresenterImpl(view: AskView,
                                private val categoryRepository: CategoryRepository,
                                private val disposableManager: DisposableManager)
    : BasePresenterViewImpl<AskView>(view), AskPresenter {

    override fun openCategory(friendlyId: String, isGuest: Boolean) {
        disposableManager.add(categoryRepository
                .getCategoryByFriendlyId(friendlyId)
                .executeSingle { category ->
                    (view as AskFragment).apply {
                        context?.let {
                            analyticsManager.trackDemandCategoryAccessed("home_categories",
                                    null, null, null, category.id, category.name)
                            startActivity(BrowseAndSearchActivity
                                    .createParentCategoryIntent(
                                            it,
                                            category.id,
                                            category.name,
                                            "home_categories",
                                            isGuest))
                        }
                    }
                })
    }

    override fun loadHomeCategories(forceRefresh: Boolean) {
        disposableManager.add(categoryRepository
                .getMainCategories()
                .flatMap { categoryRepository.getHighlightedCategories() }
                .executeSingle(
                        onError = {
                            handleError(Error(it))
                        },
                        onSuccess = {
                            with(view as AskFragment) {
                                // The result can arrive after the fragment is detached, and then
                                // its views must not be touched.
                                if (isAdded) {
                                    homeCategoryRecyclerVw.apply {
                                        (adapter as BrowseCardAdapter).apply {
                                            // Clearing before adding replaces the list instead of
                                            // appending to it, so a second load doesn't duplicate
                                            // cards.
                                            items.clear()
                                            items.addAll(it)
                                            notifyDataSetChanged()
                                        }
                                    }
                                }
                            }
                        }
                ))
    }

    // Called from the fragment's onStop, which cancels every subscription that is still pending.
    override fun dispose() {
        disposableManager.clear()
    }
}
