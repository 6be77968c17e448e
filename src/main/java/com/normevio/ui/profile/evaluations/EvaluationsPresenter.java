/*
 * Loads ratings in pages, with busy and more-pages flags and an optional restart of the list.
 */
package com.normevio.ui.profile.evaluations;

import com.normevio.views.base.BasePresenter;

public interface EvaluationsPresenter extends BasePresenter {
    boolean isLoading();
    void loadRatings(String userId, boolean clearList);
    boolean hasMoreItems();
}
