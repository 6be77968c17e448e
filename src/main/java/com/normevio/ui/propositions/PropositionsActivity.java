/*
 * Shows a paged, pull-to-refresh list of the propositions for one Demand. On recreation the saved
 * Bundle is handed to the presenter; on first launch the Demand is taken from the "demand" intent
 * extra. The first page is then requested as a refresh. The presenter builds or extends the
 * adapter, and the scroll listener asks for the next page once the last row is visible. Loading
 * state is mirrored in the SwipeRefreshLayout, and the presenter's requests are disposed in
 * onStop.
 */
package com.normevio.ui.propositions;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevio.R;
import com.normevio.dependencies.Injector;
import com.normevio.models.Demand;
import com.normevio.views.base.BaseActivity;

import app.views.sheet.RefreshListener;

public class PropositionsActivity extends BaseActivity implements PropositionsView {

    public static final int DEFAULT_INT = 0;

    /**
     * Not assigned in this class; it must be set by the time onCreate first calls it.
     */
    public PropositionsPresenter presenter;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created and replaced by PropositionsPresenterImpl; it stays null until the first page
     * arrives.
     */
    public PropositionsAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any use of presenter further down in onCreate.
        Injector.inject(this);

        setContentView(R.layout.activity_propositions);
        // Has to follow setContentView: the binding looks the views up in the inflated layout and
        // fails if they are absent.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.activity_title_propositions));
        }

        // Saved state takes precedence over the intent extra, so a recreated screen keeps its
        // restored demand.
        if (savedInstanceState != null) {
            presenter.onCreate(savedInstanceState);
        } else if (getIntent() != null && getIntent().getExtras() != null) {
            // The cast throws ClassCastException if the extra under "demand" holds another type.
            Demand demand = (Demand) getIntent().getExtras().get("demand");
            presenter.setDemand(demand);
        }

        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                int itemCount = recyclerView.getLayoutManager().getItemCount();

                // load the next page once the last item becomes visible
                if (!presenter.isLoading() && presenter.hasMorePages()) {
                    // The pre-increment turns a zero-based index into a count: last visible index
                    // 19 with 20 items gives 20 >= 20, so the next page is requested.
                    if (++lastVisibleItemPosition >= itemCount) {
                        presenter.loadPropositions(false);
                    }
                }
            }
        });
        // Initial load runs as a refresh, which resets paging to page 1 and shows the spinner.
        presenter.loadPropositions(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up button simply closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setLoading(boolean loading) {
        swipeRefreshLayout.setRefreshing(loading);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The presenter writes its state into outState before the framework saves the rest.
        presenter.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        // Cancels requests tagged by the presenter and clears its loading flag, so later scrolls
        // or refreshes are not blocked.
        presenter.dispose();
        super.onStop();
    }

}
