/*
 * Row holder shared by package and search-result rows: the base holder keeps the click listener,
 * and ButterKnife binds the single title field the adapter fills.
 */
package com.normevio.ui.browseAndSearch.categories;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevio.R;
import com.normevio.views.base.BaseAnimatedViewHolder;
import com.normevio.views.listeners.OnRecyclerViewClickListener;

public class PackageVH extends BaseAnimatedViewHolder {

    @BindView(R.id.packageTitleTxtVw) public TextView packageTitle;

    public PackageVH(View itemView, OnRecyclerViewClickListener listener) {
        super(itemView, listener);
        ButterKnife.bind(this, itemView);
    }
}
