/*
 * Runs a browse-and-search screen. It fetches categories, main categories and package search
 * results from CategoryRepository on the IO scheduler, handles them on the main thread and refills
 * the view's adapter. Navigation is a stack: browseOrdering holds earlier levels with index 0 on
 * top, and nextCategoryPairInfo is the level now shown. Going deeper pushes the current level, and
 * clearSearch pops the top level and reloads it. The id "root_category_id" marks the main-category
 * level. Every subscription goes into disposableManager, which dispose clears, and the @State
 * fields survive recreation through the generated Icepick class.
 */
package com.normevio.ui.browseAndSearch

import com.normevio.domain.model.category.Category
import com.normevio.domain.model.category.CategoryMain
import com.normevio.domain.model.category.CategoryPackageBrowse
import com.normevio.domain.model.category.CategoryPackageSearch
import com.normevio.repositories.CategoryRepository
import com.normevio.utils.DisposableManager
import com.normevio.utils.ParcelableStringPair
import com.normevio.views.base.BasePresenterViewImpl
import icepick.State
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class BrowseAndSearchPresenterImpl(view: BrowseAndSearchView, val categoryRepository: CategoryRepository, val disposableManager: DisposableManager) : BasePresenterViewImpl<BrowseAndSearchView>(view), BrowseAndSearchPresenter {

    /**
     * Set by openCategory and used by loadMore as the term to search within the top level.
     * clearSearch sets it back to null.
     */
    @JvmField
    @State
    var currentTerm: String? = null

    /**
     * Holds the id/name pair of the level now shown. It is null after the main categories or
     * search results are shown, and then refresh does nothing.
     */
    @JvmField
    @State
    var nextCategoryPairInfo: ParcelableStringPair? = null

    // Previously visited levels, most recent first
    @JvmField
    @State
    var browseOrdering = ArrayList<ParcelableStringPair>()

    /**
     * Set to true when search results arrive and to false by clearSearch.
     */
    @JvmField
    @State
    var isSearch: Boolean = false

    /**
     * Passed to the view by sendToUserFork and showBitsView.
     */
    @JvmField
    @State
    var isGuest: Boolean = false

    @JvmField
    @State
    var searchCount: Int = 0

    /**
     * Only stores the guest flag; nothing else changes.
     */
    override fun setLoading(isGuest: Boolean) {
        this.isGuest = isGuest
    }

    /**
     * Fetches a single package by title and hands it, with the guest flag, to the view. The
     * navigation state is left unchanged.
     */
    override fun search(title: String) {
        disposableManager.add(categoryRepository.getCategoryPackage(title)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<CategoryPackageBrowse>() {
                    override fun onSuccess(categoryPackageSearch: CategoryPackageBrowse) {
                        view.sendToUserFork(categoryPackageSearch, isGuest)
                    }

                    override fun onError(e: Throwable) {

                    }
                }))
    }

    override fun getSearchQuery(): String? {
        return currentTerm
    }

    /**
     * With pushCurrent true, this moves one level deeper. Example: with an empty stack, loading A
     * gives stack [root] and current A; loading B next gives stack [A, root] and current B. With
     * pushCurrent false it only redraws, as refresh and clearSearch use it.
     */
    override fun loadItems(id: String, pushCurrent: Boolean) {
        disposableManager.add(categoryRepository.getCategoryById(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<Category>() {
                    override fun onSuccess(category: Category) {
                        if (pushCurrent) {
                            // Nothing visited yet: the root level is the one to return to
                            if (browseOrdering.isEmpty() && nextCategoryPairInfo == null)
                                nextCategoryPairInfo = ParcelableStringPair("root_category_id", null)
                            if (nextCategoryPairInfo != null)
                                // contains uses the pair's equals, so pushing a level that is
                                // already stacked does not add it twice.
                                if (!browseOrdering.contains(nextCategoryPairInfo!!))
                                    browseOrdering.add(0, nextCategoryPairInfo!!)
                            // The current level changes only on a successful fetch, so a failed
                            // request leaves the history as it was.
                            nextCategoryPairInfo = ParcelableStringPair(category.id, category.name)
                            showCategory(category)
                        } else showCategory(category)
                    }

                    override fun onError(e: Throwable) {

                    }
                }))
    }

    /**
     * Shows the main categories. With pushCurrent true it pushes the current level as loadItems
     * does, then sets the current level to null, because the list has no single id/name pair.
     */
    override fun setSearchVisible(pushCurrent: Boolean) {
        disposableManager.add(categoryRepository.getMainCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<CategoryMain>>() {
                    override fun onSuccess(categoryMains: List<CategoryMain>) {
                        if (pushCurrent) {
                            if (browseOrdering.isEmpty() && nextCategoryPairInfo == null)
                                nextCategoryPairInfo = ParcelableStringPair("root_category_id", null)
                            if (nextCategoryPairInfo != null) if (!browseOrdering.contains(nextCategoryPairInfo!!)) browseOrdering.add(0, nextCategoryPairInfo!!)
                            nextCategoryPairInfo = null
                            showMainCategories(categoryMains)
                        } else showMainCategories(categoryMains)
                    }

                    override fun onError(e: Throwable) {

                    }
                }))
    }

    /**
     * Pushes the current level without checking for duplicates, then searches all categories (null
     * id) for the query. Every non-empty result is treated as a category search.
     */
    override fun openCategory(query: String) {
        currentTerm = query
        if (nextCategoryPairInfo != null) browseOrdering.add(0, nextCategoryPairInfo!!)
        nextCategoryPairInfo = null
        disposableManager.add(categoryRepository.searchCategoryPackage(null, query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<CategoryPackageSearch>>() {
                    override fun onSuccess(categoryPackageSearches: List<CategoryPackageSearch>) {
                        isSearch = true
                        showSearchResults(categoryPackageSearches, categoryPackageSearches.size > 0)
                    }

                    override fun onError(e: Throwable) {

                    }
                }))
    }

    /**
     * A category with neither subcategories nor packages shows the bits view and leaves the
     * adapter list as it was. Otherwise subcategories are listed, and packages only when there are
     * no subcategories.
     */
    fun showCategory(category: Category) {
        if (category.categories == null && category.packages == null) view.showBitsView(isGuest)
        else {
            view.setQueryHintText(category.name)
            view.hideContextView()
            view.hideBitsView()
        }
        val adapter = view.adapter
        if (category.categories != null || category.packages != null) {
            adapter.lastAnimatedPosition = -1
            adapter.items.clear()
            if (category.categories != null) {
                for (item in category.categories)
                    adapter.items.add(BrowseAndSearchAdapter.BrowseItem(BrowseAndSearchAdapter.Type.CATEGORY, item.id, item.name))
            } else if (category.packages != null) {
                for (item in category.packages)
                    adapter.items.add(BrowseAndSearchAdapter.BrowseItem(BrowseAndSearchAdapter.Type.PACKAGE, item.id, item.name))
            }
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Clears the hint, hides the context and bits views, and replaces the list with the main
     * categories.
     */
    fun showMainCategories(categoryMains: List<CategoryMain>) {
        view.setQueryHintText(null)
        view.hideContextView()
        view.hideBitsView()
        val adapter = view.adapter
        adapter.lastAnimatedPosition = -1
        adapter.items.clear()
        for (item in categoryMains) adapter.items.add(BrowseAndSearchAdapter.BrowseItem(BrowseAndSearchAdapter.Type.MAIN_CATEGORY, item.id, item.name))
        adapter.notifyDataSetChanged()
    }

    override fun dispose() {
        disposableManager.clear()
    }

    /**
     * Reloads the current level without pushing it. The root marker reloads the main categories.
     */
    override fun refresh() {
        if (nextCategoryPairInfo != null) {
            if ("root_category_id" == nextCategoryPairInfo!!.first) {
                setSearchVisible(false)
            } else {
                loadItems(nextCategoryPairInfo!!.first, false)
            }
        }
    }

    /**
     * Pops one level. Example: stack [B, root] gives current B, stack [root], a reload of B and
     * the hint "B". An empty stack closes the search.
     */
    override fun clearSearch() {
        currentTerm = null
        if (browseOrdering.isEmpty()) {
            view.closeSearch()
        } else {
            isSearch = false
            val temp = browseOrdering[0]
            browseOrdering.removeAt(0)
            nextCategoryPairInfo = temp
            if ("root_category_id" == temp.first) setSearchVisible(false)
            else loadItems(temp.first, false)
            // The hint is set before the asynchronous reload finishes. For the root pair, second
            // is null, so the hint is cleared.
            view.setQueryHintText(temp.second)
        }
    }

    /**
     * Pushes the current level, then searches within the top of the stack. It needs a non-empty
     * stack or a non-null current level, or browseOrdering[0] throws.
     */
    override fun loadMore() {
        if (nextCategoryPairInfo != null) browseOrdering.add(0, nextCategoryPairInfo!!)
        nextCategoryPairInfo = null
        disposableManager.add(categoryRepository.searchCategoryPackage(browseOrdering[0].first, currentTerm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<CategoryPackageSearch>>() {
                    override fun onSuccess(categoryPackageSearches: List<CategoryPackageSearch>) {
                        isSearch = true
                        showSearchResults(categoryPackageSearches, false)
                    }

                    override fun onError(e: Throwable) {

                    }
                }))
    }

    /**
     * Empty results show the bits view. A category search with more than one stacked level shows
     * the term in the context of the top level's name. Example: root → A, then openCategory("x")
     * gives stack [A, root], size 2, so showCategoryInContext("x", name of A) is called.
     */
    fun showSearchResults(items: List<CategoryPackageSearch>, isCategorySearch: Boolean) {
        if (!items.isEmpty()) {
            view.setQueryHintText(null)

            if (isCategorySearch) {
                if (browseOrdering.size > 1) {
                    view.showCategoryInContext(currentTerm, browseOrdering.get(0).second)
                    view.hideBitsView()
                } else {
                    view.hideContextView()
                    view.hideBitsView()
                }
            } else {
                view.hideContextView()
                view.hideBitsView()
            }
        } else {
            view.hideContextView()
            view.showBitsView(isGuest)
        }
        // The adapter list is replaced even when the results are empty.
        val adapter = view.adapter
        adapter.lastAnimatedPosition = -1
        adapter.items.clear()
        for (item in items) {
            adapter.items.add(BrowseAndSearchAdapter.BrowseItem(BrowseAndSearchAdapter.Type.SEARCH_PACKAGE, item.packageId, item.name))
        }
        adapter.notifyDataSetChanged()
    }
}
