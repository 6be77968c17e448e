/*
 * Clickable row showing a title and subtitle: it inflates its layout, binds both text views, sets
 * a fixed id, a minimum height and a ripple background, and forwards taps to
 * BrowseContextListener.
 */
package com.normevio.views.custom;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevio.R;
import com.normevio.utils.UtilsView;

public class BrowseContextView extends ConstraintLayout implements View.OnClickListener {

    @BindView(R.id.contextTitleTxtVw) public TextView contextTitleTxtVw;
    @BindView(R.id.contextSubtitleTxtVw) public TextView contextSubtitleTxtVw;

    /**
     * There is no setter; callers assign this field directly, and it must be non-null before the
     * first tap since onClick dereferences it.
     */
    public BrowseContextListener listener;

    public BrowseContextView(Context context) {
        super(context);
        inflate(context, R.layout.view_browse_context, this);
        ButterKnife.bind(this);
        setId(R.id.browseContext);
        setMinHeight(UtilsView.dpToPx(context, 80));
        setBackground(getContext().getDrawable(R.drawable.ripple_20_background_color));
        setOnClickListener(this);
    }

    @Override public void onClick(View view) {
        listener.onBrowseContextClick();
    }

    public interface BrowseContextListener {
        void onBrowseContextClick();
    }
}
