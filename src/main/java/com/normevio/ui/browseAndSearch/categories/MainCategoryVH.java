/*
 * Row holder for a top-level category: the base holder stores the click listener, then ButterKnife
 * fills the icon and title fields from the inflated row; the adapter sets only the title.
 */
package com.normevio.ui.browseAndSearch.categories;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevio.R;
import com.normevio.views.base.BaseAnimatedViewHolder;
import com.normevio.views.listeners.OnRecyclerViewClickListener;

public class MainCategoryVH extends BaseAnimatedViewHolder {

    @BindView(R.id.categoryImgVw) public ImageView categoryIcon;
    @BindView(R.id.categoryTitleTxtVw) public TextView categoryTitle;

    public MainCategoryVH(final View itemView, final OnRecyclerViewClickListener listener) {
        super(itemView, listener);
        Context context = itemView.getContext();
        ButterKnife.bind(this, itemView);
    }
}
