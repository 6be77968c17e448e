/*
 * Loads a user's ratings page by page from the user repository into the activity's adapter. page,
 * hasMore, loading and requestPending are shared between loadRatings and its callback. A load is
 * refused while another is pending. Success advances the page and updates the adapter, and failure
 * only clears the busy state.
 */
package com.normevio.ui.profile.evaluations;

import com.normevio.repositories.UserRepository;
import com.normevio.repositories.callbacks.RepositoryExceptionCallback;
import com.normevio.ui.proposition.RatingsAdapter;
import com.normevio.views.base.BasePresenterViewImpl;

import java.util.List;

public class EvaluationsPresenterImpl extends BasePresenterViewImpl
    implements EvaluationsPresenter {

    public final UserRepository userRepository;
    public final EvaluationsView view;

    /**
     * Next page to request, starting at 1; it advances only on success, so a failed page is
     * requested again on the next call.
     */
    public int page = 1;
    public boolean hasMore = true;
    public boolean loading = false;
    public boolean requestPending = false;

    public EvaluationsPresenterImpl(
        EvaluationsView evaluationsView,
        UserRepository userRepository) {

        super(evaluationsView);
        view = evaluationsView;
        this.userRepository = userRepository;
    }

    //region EvaluationsPresenter

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean hasMoreItems() {
        return hasMore;
    }

    @Override
    public void loadRatings(final String userId, final boolean clearList) {

        // Drops overlapping calls, such as a scroll load while a refresh is running; only the
        // callback clears this flag.
        if (requestPending) {
            return;
        }

        requestPending = true;

        // A refresh starts again from page 1 and expects more items.
        if (clearList) {
            hasMore = true;
            page = 1;
        }

        final String id = userId == null ? userRepository.getLanguage() : userId;

        userRepository.getRatings(getOrCreateInstanceTag(), id, page, new RepositoryExceptionCallback() {
            @Override
            public void onSuccess(Object result) {
                List ratings = (List) result;
                loading = false;
                view.setLoading(false);
                requestPending = false;
                // The page advances even for an empty result: if page 3 returns nothing, page
                // becomes 4 and hasMore false, so scroll loading stops until a refresh.
                page++;

                if (!ratings.isEmpty()) {
                    // This cast works only when the view is an EvaluationsActivity.
                    EvaluationsActivity activity = (EvaluationsActivity) view;
                    if (clearList) {
                        RatingsAdapter adapter = activity.adapter;
                        // On a refresh the adapter takes the received list itself in place of its
                        // old one; later pages are appended to it.
                        adapter.ratings = ratings;
                        adapter.notifyDataSetChanged();
                    } else {
                        RatingsAdapter adapter = activity.adapter;
                        adapter.ratings.addAll(ratings);
                        adapter.notifyDataSetChanged();
                    }
                }
                hasMore = ratings.size() > 0;
            }

            @Override
            public void onError(Exception exception) {
                loading = false;
                view.setLoading(false);
                requestPending = false;
            }
        });

        loading = true;
        view.setLoading(true);
    }

    @Override
    public void dispose() {
        // Passes the same instance tag that getRatings uses, so the call is aimed at this
        // presenter's requests.
        userRepository.disposeTag(getOrCreateInstanceTag());
    }

    //endregion
}
