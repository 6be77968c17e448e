/*
 * Shows the reasons a user can give for cancelling a demand and cancels the demand once one is
 * picked. The launching intent supplies the reason list, demand id, package id and origin, which
 * are handed to the presenter before its onCreate runs; the list adapter is then built from the
 * presenter's reasons. A tap on a reason sends an analytics event and asks the presenter to delete
 * the demand, which toggles the loading bar and on success finishes with RESULT_OK. The close
 * button finishes with RESULT_CANCELED, and presenter work is released in onStop.
 */
package com.normevio.ui.demand.cancel;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
import com.normevio.R;
import com.normevio.dependencies.Injector;
import com.normevio.models.CancelReason;
import com.normevio.views.base.BaseActivity;

import java.util.ArrayList;

import javax.inject.Inject;

public class DemandCancelActivity extends BaseActivity implements DemandCancelView {


    private static final int initialIndex = 0;

    @Inject
    public DemandCancelPresenter presenter;

    @BindView(R.id.dashboardDemandCancelTxtVw)
    public TextView cancelTxtVw;
    @BindView(R.id.loadingProgressBar)
    ProgressBar loadingProgressBar;

    @BindView(R.id.cancelReasonsRecyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Injector.inject(this);
        setContentView(R.layout.activity_demand_cancel);
        ButterKnife.bind(this);
        // The setters run before presenter.onCreate so it sees the intent values first; without
        // extras none of them run.
        if (getIntent().getExtras() != null) {
            ArrayList<CancelReason> cancelReasons = (ArrayList<CancelReason>) getIntent().getExtras().getSerializable("reasons_list");
            presenter.setReasons(cancelReasons);
            presenter.setDemandId(getIntent().getStringExtra("demand_id"));
            presenter.setPackageId(getIntent().getStringExtra("package_id"));
            presenter.setOrigin(getIntent().getStringExtra("origin"));
            presenter.onCreate(savedInstanceState);
        }
        analyticsManager.trackScreenDisplayed("demand_cancellation_reasons", null);

        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setHomeButtonEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
            // The navigation icon is swapped for a close icon, but tapping it still arrives as
            // android.R.id.home in onOptionsItemSelected.
            toolbar.setNavigationIcon(getDrawable(R.drawable.ic_close));
        }

        // Selecting a reason tracks the cancellation and deletes the demand
        ReasonsAdapter adapter = new ReasonsAdapter(presenter.getReasons(), reason -> {
            String packageId = presenter.getPackageId();
            String demandId = presenter.getDemandId();
            String key = reason.getKey();
            String origin = presenter.getOrigin();
            Properties properties = new Properties();
            // Each property is added only when it is non-null and non-empty; for example, an empty
            // origin string leaves origin out of the event entirely.
            if (packageId != null && !packageId.isEmpty()) {
                properties.put("package_id", packageId);
            }
            if (demandId != null && !demandId.isEmpty()) {
                properties.put("demand_id", demandId);
            }
            if (key != null && !key.isEmpty()) {
                properties.put("cancellation_reason", key);
            }
            if (origin != null && !origin.isEmpty()) {
                properties.put("origin", origin);
            }
            Analytics.with(analyticsManager.application).track("asker_has_cancelled_demand_front", properties);
            presenter.deleteDemand(presenter.getDemandId());
        });
        RecyclerView.LayoutManager lM = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(lM);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setLoading(boolean isLoading) {
        // GONE rather than INVISIBLE, so the hidden bar takes up no layout space.
        loadingProgressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // RESULT_CANCELED tells the caller nothing was deleted, and the event still falls
            // through to the superclass handler.
            setResult(Activity.RESULT_CANCELED);
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the presenter write its state fields into the same bundle so they can be restored
        // after the activity is recreated.
        presenter.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        // Releases repository work registered under the presenter's instance tag, which is the
        // same tag the delete request uses.
        presenter.dispose();
        super.onStop();
    }
}
