/*
 * Lists a user's ratings with pull-to-refresh and loads more pages as the user scrolls near the
 * end. onCreate builds a header whose trailing part is drawn in the accent color and opens a web
 * page when tapped. It then reads the user id from the currentUser extra, sets up the list and
 * asks the presenter for the first page. The presenter fills the adapter and toggles the refresh
 * spinner through setLoading. onRefresh reloads from page 1, and onStop calls the presenter's
 * dispose.
 */
package com.normevio.ui.profile.evaluations;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import util.NameSuffixer;

import com.normevio.R;
import com.normevio.dependencies.Injector;
import com.normevio.ui.proposition.RatingsAdapter;
import com.normevio.ui.webView.WebViewActivity;
import com.normevio.utils.UtilsTheme;
import com.normevio.views.DividerItemDecoration;
import com.normevio.views.base.BaseActivity;
import com.normevio.views.listeners.OnSingleClickListener;

import icepick.State;

import java.util.ArrayList;

public class EvaluationsActivity extends BaseActivity implements EvaluationsView,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Icepick saves and restores this field, and onCreate also assigns it from the intent each
     * time the activity is created.
     */
    @State
    public String userId;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.evaluationsHeaderTxtVw)
    public TextView evaluationTxtVw;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The presenter reads this adapter directly and replaces or extends its ratings list.
     */
    public RatingsAdapter adapter;
    /**
     * This class never assigns it, so it must be non-null by the time onCreate makes its first
     * loadRatings call.
     */
    public EvaluationsPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Injector.inject(this);
        setContentView(R.layout.activity_evaluations);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The trailing space keeps the plain description apart from the link text that follows it.
        String evaluationsDescription = getString(R.string.evaluations_description) + " ";
        String evaluationsDescriptionLink = getString(R.string.evaluations_description_link);
        String evaluationsDescriptionWithLink = NameSuffixer.appendSuffix(evaluationsDescription, evaluationsDescriptionLink);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(evaluationsDescriptionWithLink);
        // The color runs from the description's length, space included, to the end of the combined
        // text; a 30-character description plus its space gives a span from index 31 to the end.
        spannableStringBuilder.setSpan(
                new ForegroundColorSpan(UtilsTheme.getAccentColor(this)),
                evaluationsDescription.length(),
                spannableStringBuilder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        evaluationTxtVw.setText(spannableStringBuilder);
        evaluationTxtVw.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                startActivity(WebViewActivity.Companion.newIntent(
                        getApplicationContext(),
                        "https://services.example/charte-de-moderation",
                        false
                ));
            }
        });

        // Stays null if the extra is missing, and that null is passed on to loadRatings.
        userId = getIntent().getStringExtra("currentUser");

        swipeRefreshLayout.setOnRefreshListener(this);

        // The list setup runs when there is no saved state or no adapter yet; the adapter starts
        // with an empty list that the presenter fills.
        if (savedInstanceState == null || adapter == null) {
            adapter = new RatingsAdapter(new ArrayList<>());
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.addItemDecoration(new DividerItemDecoration(this, R.drawable.divider));
            recyclerView.setAdapter(adapter);

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // The cast below assumes a LinearLayoutManager, which is the type set in the
                    // setup above.
                    if (layoutManager != null) {

                        int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager())
                                .findLastVisibleItemPosition();
                        int totalItemCount = ((LinearLayoutManager) recyclerView.getLayoutManager())
                                .getItemCount();

                        // The next page is fetched only when no load is running, more pages are
                        // still expected and the last row is visible. With 20 rows and last
                        // visible index 19, 19 + 1 >= 20, so a load starts.
                        if (!presenter.isLoading() && presenter.hasMoreItems()) {
                            if (lastVisibleItem + 1 >= totalItemCount) {
                                presenter.loadRatings(userId, false);
                            }
                        }
                    }
                }
            });
        }

        // Loads the first page on every onCreate, including after the activity is recreated.
        presenter.loadRatings(userId, false);
    }

    @Override
    public void setLoading(boolean isLoading) {
        swipeRefreshLayout.setRefreshing(isLoading);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow acts like the back button.
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRefresh() {
        // Passing true makes the presenter restart at page 1 and replace the list instead of
        // appending to it.
        presenter.loadRatings(userId, true);
    }

    @Override
    public void onStop() {
        // Disposes through the presenter before the superclass stop handling runs.
        presenter.dispose();
        super.onStop();
    }

    public static Intent newIntent(Context context, String user) {
        Intent intent = new Intent(context, EvaluationsActivity.class);
        intent.putExtra("currentUser", user);
        return intent;
    }

}
