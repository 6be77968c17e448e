package com.normevio.views.custom.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.normevio.R;

/**
 * Holds one availability date label. Its children are inflated and bound by
 * AvailabilityDatesAdapter on its first bind, not by this constructor.
 */
public class AvailabilityDateView extends ConstraintLayout {

    public static final int DEFAULT_VALUE = 0;

    @BindView(R.id.availabilityDateTxt)
    public TextView dateTxt;

    public AvailabilityDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
