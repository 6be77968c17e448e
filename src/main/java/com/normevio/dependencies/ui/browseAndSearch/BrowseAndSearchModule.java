/*
 * Carries the browse-and-search view that
 * BrowseAndSearchModule_ProvideSearchAndBrowsePresenterFactory hands to the presenter it
 * constructs.
 */
package com.normevio.dependencies.ui.browseAndSearch;

import com.normevio.ui.browseAndSearch.BrowseAndSearchView;

public class BrowseAndSearchModule {
    public BrowseAndSearchView view;
    public BrowseAndSearchModule(BrowseAndSearchView view) {
        this.view = view;
    }
}
