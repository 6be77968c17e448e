/*
 * Calls the presenter makes back on the browse and search screen: reach the list adapter, set the
 * search hint, show or hide panels, close search and send a chosen package onward.
 */
package com.normevio.ui.browseAndSearch;

import com.normevio.domain.model.category.CategoryPackageBrowse;
import com.normevio.views.base.BaseView;

/**
 * View of the browse and search screen
 */
public interface BrowseAndSearchView extends BaseView {

    BrowseAndSearchAdapter getAdapter();

    void setQueryHintText(String text);

    void showBitsView(boolean isGuest);

    void hideBitsView();

    void hideContextView();

    void showCategoryInContext(String term, String categoryName);

    void closeSearch();

    void sendToUserFork(CategoryPackageBrowse categoryPackage, boolean isGuest);
}
