/*
 * Presenter for the archive screen that fetches the supplier's demands from UserRepository under
 * its instance tag. It pushes results straight into the activity's adapter or empty-state view.
 * Loading toggles the view's spinner on start and on either callback, and dispose cancels tagged
 * requests and clears subscriptions.
 */
package com.normevio.ui.archive;

import android.view.View;

import com.normevio.domain.model.user.Address;
import com.normevio.models.Demand;
import com.normevio.repositories.UserRepository;
import com.normevio.repositories.callbacks.RepositoryExceptionCallback;
import com.normevio.utils.DisposableManager;
import com.normevio.views.base.BasePresenterViewImpl;

import java.util.List;

public class ArchivePresenterImpl extends BasePresenterViewImpl implements ArchivePresenter {

    public ArchiveView view;
    public UserRepository repository;

    public DisposableManager disposableManager;

    public ArchivePresenterImpl(ArchiveView view, UserRepository repository, DisposableManager disposableManager) {
        super(view);

        this.view = view;
        this.repository = repository;
        this.disposableManager = disposableManager;
    }


    @Override
    public void dispose() {
        // Runs on every activity stop. The requests under this instance's tag are disposed before
        // the subscriptions are cleared.
        repository.disposeTag(getOrCreateInstanceTag());

        disposableManager.clear();
    }

    @Override
    public Address getAddress() {
        // blockingGet holds the calling thread until the repository's single emits, and rethrows
        // if it fails.
        return repository.getAddress().blockingGet();
    }

    @Override
    public void loadArchive(boolean pullToRefresh) {
        view.setLoading(true);

        // The instance tag groups this request so that dispose can cancel it by the same tag.
        repository.getSupplierDemands(getOrCreateInstanceTag(), new RepositoryExceptionCallback<List<Demand>>() {
            @Override
            public void onSuccess(List<Demand> items) {
                // Remove activity loading indicator

                view.setLoading(false);

                // The cast requires the view passed to the constructor to be an ArchiveActivity,
                // since the callback reaches into its adapter and views directly.
                ArchiveActivity activity = (ArchiveActivity) view;
                if (items.size() > 0) {
                    ArchiveAdapter adapter = activity.adapter;
                    // The old items are cleared before the new list is added, so a reload replaces
                    // the rows instead of appending to them.
                    adapter.items.clear();
                    adapter.notifyDataSetChanged();
                    activity.adapter.addItems(items);
                    activity.adapter.notifyDataSetChanged();
                } else {
                    // An empty result hides the list and shows the empty-state image configured in
                    // onCreate.
                    activity.recyclerView.setVisibility(View.GONE);
                    activity.imgVwSubtitle.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Exception e) {
                // Remove activity loading indicator

                view.setLoading(false);
            }
        });
    }
}
