package com.normevio.ui.browseAndSearch;

import com.normevio.views.base.BaseView;

/**
 * View of the browse and search screen
 */
public interface BrowseAndSearchView extends BaseView {

}
