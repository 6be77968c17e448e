/*
 * Contract for paged loading of a demand's propositions, including the loading and more-pages
 * flags checked on scroll.
 */
package com.normevio.ui.propositions;

import com.normevio.models.Demand;
import com.normevio.views.base.BasePresenter;

public interface PropositionsPresenter extends BasePresenter {
    void loadPropositions(boolean refresh);

    Demand getDemand();

    boolean isLoading();

    boolean hasMorePages();

    void setDemand(Demand demand);
}
