/*
 * Clickable row view that inflates its own layout, gives itself a fixed id, a minimum height from
 * UtilsView.dpToPx(context, 80) and a ripple background, then reports every tap to
 * BrowseBITSListener.
 */
package com.normevio.views.custom;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.normevio.R;
import com.normevio.utils.UtilsView;

public class BrowseBITSView extends ConstraintLayout implements View.OnClickListener {

    public BrowseBITSListener listener;

    public BrowseBITSView(Context context) {
        super(context);
        inflate(context, R.layout.view_browse_bottle_in_the_sea, this);
        ButterKnife.bind(this);
        setId(R.id.browseBITS);
        setMinHeight(UtilsView.dpToPx(context, 80));
        setBackground(getContext().getDrawable(R.drawable.ripple_20_background_color));
        setOnClickListener(this);
    }

    @Override public void onClick(View view) {
        // The listener is called without a null check, so setListener must run before the view can
        // be tapped.
        listener.onBrowseBITSClick();
    }

    public void setListener(BrowseBITSListener listener) {
        this.listener = listener;
    }

    public interface BrowseBITSListener {
        void onBrowseBITSClick();
    }
}
