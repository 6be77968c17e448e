/*
 * Drives paged loading of one demand's propositions for PropositionsActivity. loadPropositions
 * drops calls made while a load is running and resets to page 1 on a refresh. It then requests the
 * current page from StootRepository under this presenter's instance tag. On success it decides
 * whether more pages remain, creates or extends the activity's adapter, and advances the page.
 * dispose cancels that tag on all three repositories.
 */
package com.normevio.ui.propositions;

import androidx.core.util.Pair;

import com.normevio.models.Demand;
import com.normevio.models.Proposition;
import com.normevio.repositories.ConfigRepository;
import com.normevio.repositories.StootRepository;
import com.normevio.repositories.UserRepository;
import com.normevio.repositories.callbacks.RepositoryExceptionCallback;
import com.normevio.views.base.BaseActivity;
import com.normevio.views.base.BasePresenterViewImpl;

import icepick.State;

import java.util.List;

import app.views.sheet.ItemClickHandler;

/**
 * The view passed in is cast to PropositionsActivity to reach its refresh layout, recycler view
 * and adapter, so only that activity can serve as the view.
 */
public class PropositionsPresenterImpl extends BasePresenterViewImpl implements PropositionsPresenter {

    public final PropositionsView view;
    public final StootRepository stootRepository;
    public final ConfigRepository configRepository;
    public final UserRepository userRepository;
    /**
     * Saved and restored through the generated Icepick helper, so the demand survives recreation.
     */
    @State
    public Demand demand;
    public boolean loading = false;
    /**
     * Number of the next page to request; it starts at 1 and goes up only after a successful
     * response.
     */
    public int page = 1;
    public boolean hasMore = true;


    public PropositionsPresenterImpl(PropositionsView view,
            StootRepository stootRepository, ConfigRepository configRepository, UserRepository userRepository) {
        super(view);
        this.view = view;
        this.stootRepository = stootRepository;
        this.configRepository = configRepository;
        this.userRepository = userRepository;
    }

    @Override
    public void loadPropositions(boolean swipeRefresh) {

        // Overlapping requests are dropped: a pull-to-refresh while a page is loading is ignored.
        if (loading) {
            return;
        }

        // The spinner is shown only for refreshes; loads triggered by scrolling set the flag
        // without it.
        if (swipeRefresh) {
            loading = true;
            ((PropositionsActivity) view).swipeRefreshLayout.setRefreshing(true);
        } else {
            loading = true;
        }

        // Reset before the request so that a refresh always fetches page 1.
        if (swipeRefresh) {
            page = 1;
            hasMore = true;
        }

        // demand must already be set. The instance tag is the one dispose cancels later.
        stootRepository.getPropositionsPage(getOrCreateInstanceTag(), demand.getId(), page, new RepositoryExceptionCallback<Pair<List<Proposition>, Integer>>() {
            @Override
            public void onError(Exception exception) {
                // Clearing the flag lets the next scroll or refresh retry; page is not advanced,
                // so the same page is fetched again.
                loading = false;
                ((PropositionsActivity) view).swipeRefreshLayout.setRefreshing(false);
                BaseActivity baseActivity = (BaseActivity)view;
                baseActivity.onError(exception.getMessage());
            }

            @Override
            public void onSuccess(Pair<List<Proposition>, Integer> response) {
                loading = false;
                ((PropositionsActivity) view).swipeRefreshLayout.setRefreshing(false);
                // A null list leaves page and hasMore unchanged.
                if (response.first != null) {
                    List<Proposition> propositions = response.first;
                    // response.second is treated as the total count. When it is null, the page size is
                    // used, so a 20-item page gives itemCount 20 and clears hasMore.
                    final int itemCount = response.second != null ? response.second : propositions.size();
                    // With a total of 20 and a page of 20 items, hasMore is cleared; with a total
                    // of 45 and a page of 20, it stays set. An empty page always clears it.
                    if (propositions.isEmpty() || propositions.size() >= itemCount) {
                        hasMore = false;
                    }
                    // A refresh passes true here, so the adapter is replaced rather than appended
                    // to.
                    addPropositions((PropositionsActivity) view, propositions, demand.isEvaluated(), swipeRefresh);
                    page++;
                }
            }
        });

    }

    private void addPropositions(PropositionsActivity activity, List<Proposition> propositions, boolean evaluated, boolean isRefreshing) {
        // The first load and every refresh install a fresh adapter that wraps the received list,
        // dropping the old rows.
        if (activity.adapter == null || isRefreshing) {
            PropositionsAdapter propositionsAdapter = new PropositionsAdapter(propositions, evaluated, new ItemClickHandler(activity));
            activity.adapter = propositionsAdapter;
            activity.recyclerView.setAdapter(propositionsAdapter);
            return;
        }
        // Appends into the list from the first page, so that list must accept additions.
        activity.adapter.propositions.addAll(propositions);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void dispose() {
        // The same tag as in loadPropositions, so in-flight page requests are cancelled.
        stootRepository.disposeTag(getOrCreateInstanceTag());
        configRepository.disposeTag(getOrCreateInstanceTag());
        userRepository.disposeTag(getOrCreateInstanceTag());
        // A cancelled request never reaches its callback, so the flag is cleared here, or every
        // later load would be skipped.
        loading = false;
    }

    @Override
    public Demand getDemand() {
        return demand;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean hasMorePages() {
        return hasMore;
    }

    @Override
    public void setDemand(Demand demand) {
        this.demand = demand;
    }

}
