/*
 * Operations the browse and search view calls on its presenter: loading, refreshing and paging
 * items, opening categories, and running or clearing searches.
 */
package com.normevio.ui.browseAndSearch;

import com.normevio.views.base.BasePresenter;

public interface BrowseAndSearchPresenter extends BasePresenter {

    void loadItems(final String categoryId, final boolean shouldRefresh);

    void refresh();

    void clearSearch();

    void setSearchVisible(boolean isVisible);

    String getSearchQuery();

    void openCategory(final String categoryId);

    void setLoading(final boolean isLoading);

    void search(final String query);

    void loadMore();
}
