/*
 * A tip box that inflates the view_tip layout into itself and binds its title and description text
 * views.
 */
package com.normevio.views.atoms;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevio.R;

public class TipView extends ConstraintLayout {

    @BindView(R.id.titleTxtVw)
    public TextView titleTxtVw;
    @BindView(R.id.descriptionTxtVw)
    public TextView descriptionTxtVw;

    public TipView(Context context) {
        super(context);
        ViewGroup.inflate(getContext(), R.layout.view_tip, this);
        // Must run after the inflate, because binding looks up views that only exist once the
        // layout is attached.
        ButterKnife.bind(this);
    }
}
