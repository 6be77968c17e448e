/*
 * ButterKnife binder for DemandSummaryView: the constructor resolves six views from the source
 * view by id and expected type and stores them in the target's public fields, and unbind reverses
 * that.
 */
package com.normevio.views.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevio.R;

public class DemandSummaryView_ViewBinding implements Unbinder {
    public DemandSummaryView target;

    public DemandSummaryView_ViewBinding(DemandSummaryView target, View source) {
        this.target = target;

        // Each findRequiredViewAsType call fails with an exception naming the field if the id is
        // absent or the view has another type, so the layout must contain all six ids.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        target.priceTextView = Utils.findRequiredViewAsType(source, R.id.priceTextView, "field 'priceTextView'", TextView.class);
        target.creatorTextView = Utils.findRequiredViewAsType(source, R.id.creatorTextView, "field 'creatorTextView'", TextView.class);
        target.distanceTextView = Utils.findRequiredViewAsType(source, R.id.distanceTextView, "field 'distanceTextView'", TextView.class);
        target.statusTextView = Utils.findRequiredViewAsType(source, R.id.statusTextView, "field 'statusTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        // Target is cleared before the fields so that a second unbind hits the null check and
        // throws.
        DemandSummaryView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.titleTextView = null;
        target.priceTextView = null;
        target.creatorTextView = null;
        target.distanceTextView = null;
        target.statusTextView = null;
    }
}
