/*
 * Row holder for a sub-category: the base holder takes the click listener, then ButterKnife fills
 * the title and bottom-separator fields from the inflated row, both of which the adapter sets per
 * item.
 */
package com.normevio.ui.browseAndSearch.categories;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevio.R;
import com.normevio.views.base.BaseAnimatedViewHolder;
import com.normevio.views.listeners.OnRecyclerViewClickListener;

public class CategoryVH extends BaseAnimatedViewHolder {

    @BindView(R.id.categoryTitleTxtVw) public TextView categoryTitle;
    @BindView(R.id.bottomSeparator) public FrameLayout separator;

    public CategoryVH(final View itemView, final OnRecyclerViewClickListener listener) {
        super(itemView, listener);
        ButterKnife.bind(this, itemView);
    }
}
