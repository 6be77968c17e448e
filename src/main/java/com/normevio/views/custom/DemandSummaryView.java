/*
 * Compound view summarising a Demand: it inflates its layout directly into itself and binds the
 * image and five text views with ButterKnife so callers can fill them, and it exposes the demand
 * field through getDemand.
 */
package com.normevio.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevio.R;
import com.normevio.models.Demand;

public class DemandSummaryView extends ConstraintLayout{

    public static final int DEFAULT_VALUE = 0;

    @BindView(R.id.imageView)
    public ImageView imageView;

    @BindView(R.id.titleTextView)
    public TextView titleTextView;

    @BindView(R.id.priceTextView)
    public TextView priceTextView;

    @BindView(R.id.creatorTextView)
    public TextView creatorTextView;

    @BindView(R.id.distanceTextView)
    public TextView distanceTextView;

    @BindView(R.id.statusTextView)
    public TextView statusTextView;

    public Demand demand;

    public DemandSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // With attachToRoot true, inflate returns this layout itself, so the binding below
        // searches the children just added.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_stoot_summary, this, true);
        ButterKnife.bind(this, view);
    }

    public Demand getDemand() {
        return demand;
    }

}
