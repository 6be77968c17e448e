/*
 * Shows a list of demands fetched through the presenter, each with its distance from the user's
 * stored address. onCreate injects dependencies, binds the views and builds the adapter around a
 * Location made from that address. It then starts the first load, and the presenter's callback
 * fills the adapter or shows the empty-state image. onStop has the presenter drop its pending
 * requests, and setLoading is the presenter's hook for the swipe-refresh spinner.
 */
package com.normevio.ui.archive;

import android.location.Location;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevio.R;
import com.normevio.dependencies.Injector;
import com.normevio.domain.model.user.Address;
import com.normevio.views.atoms.ImageViewWithSubtitleVertical;
import com.normevio.views.base.BaseActivity;

import app.views.sheet.ItemClickHandler;
import app.views.sheet.RefreshListener;

public class ArchiveActivity extends BaseActivity implements ArchiveView {

    public static final int INITIAL_OFFSET = 0;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.imgVwSubtitle)
    public ImageViewWithSubtitleVertical imgVwSubtitle;

    public ArchivePresenter presenter;

    public ArchiveAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before anything reads presenter, which is first used for getAddress
        // below.
        Injector.inject(this);
        setContentView(R.layout.activity_archive);
        // Binding must follow setContentView, because the four @BindView fields are looked up in
        // the inflated layout.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        analyticsManager.trackScreenDisplayed("history", null);

        // In the presenter implementation shown, getAddress blocks until the repository returns
        // the address. The locality only labels the Location, which serves solely as the origin
        // for each row's distance.
        Address address = presenter.getAddress();
        Location userLocation = new Location(address.getLocality());
        userLocation.setLatitude(address.getLatitude());
        userLocation.setLongitude(address.getLongitude());

        adapter = new ArchiveAdapter(userLocation, new ItemClickHandler(this));

        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The empty-state image and text are set up front, but the presenter makes this view
        // visible only when a load returns no demands.
        imgVwSubtitle.setImageContent(R.drawable.img_purse, getResources().getString(R.string.archive_empty), null);

        presenter.loadArchive(false);
    }

    @Override
    public void onStop() {
        // Disposing before super.onStop cancels the requests tagged for this presenter, so their
        // callbacks do not touch the adapter or views after the stop.
        presenter.dispose();

        super.onStop();
    }

    @Override
    public void setLoading(boolean show) {
        swipeRefreshLayout.setRefreshing(show);
    }
}
