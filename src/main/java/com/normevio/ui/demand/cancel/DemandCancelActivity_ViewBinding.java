/*
 * Finds the toolbar, progress bar, reasons list and header text inside the activity's view by id
 * and assigns them to its fields; unbind sets them all to null and rejects a second call.
 */
package com.normevio.ui.demand.cancel;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevio.R;

public class DemandCancelActivity_ViewBinding implements Unbinder {

    private DemandCancelActivity target;

    public DemandCancelActivity_ViewBinding(DemandCancelActivity target, View source) {
        this.target = target;

        // Each lookup throws when its id is missing or has another type, so all four of these
        // views must exist in the activity's layout.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.loadingProgressBar, "field 'loadingProgressBar'", ProgressBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.cancelReasonsRecyclerView, "field 'recyclerView'", RecyclerView.class);
        target.cancelTxtVw = Utils.findRequiredViewAsType(source, R.id.dashboardDemandCancelTxtVw, "field 'cancelTxtVw'", TextView.class);
    }

    @Override
    public void unbind() {
        DemandCancelActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any later unbind call throw at the check above.
        this.target = null;

        target.toolbar = null;
        target.loadingProgressBar = null;
        target.recyclerView = null;
        target.cancelTxtVw = null;
    }
}
