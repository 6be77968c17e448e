/*
 * Looks up the activity's toolbar, header text, list and refresh layout by id and stores them in
 * its fields; unbind sets those fields back to null, and no click listeners are involved.
 */
package com.normevio.ui.profile.evaluations;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevio.R;

public class EvaluationsActivity_ViewBinding implements Unbinder {
    public EvaluationsActivity target;

    public EvaluationsActivity_ViewBinding(EvaluationsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given class, and the
        // quoted text goes into the message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.evaluationTxtVw = Utils.findRequiredViewAsType(source, R.id.evaluationsHeaderTxtVw, "field 'evaluationTxtVw'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        EvaluationsActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.evaluationTxtVw = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
    }
}
