/*
 * A badge that shows a count: setCount writes positive counts into the text view and hides the
 * text view for zero or negative counts.
 */
package com.normevio.views.atoms;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.normevio.R;

public class NotificationBadgeSmallView extends ConstraintLayout {

    @BindView(R.id.txtVw)
    public TextView txtVw;

    public void setCount(int count) {
        // For example, 3 shows "3", while 0 or -1 set the view to GONE and leave the old text in
        // place.
        if(count > 0) {
            this.txtVw.setText(String.valueOf(count));
            this.txtVw.setVisibility(VISIBLE);
        } else {
            this.txtVw.setVisibility(GONE);
        }
    }

    protected NotificationBadgeSmallView() {
        super(null);
    }
}
