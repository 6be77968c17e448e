/*
 * Holds one address row in a RecyclerView list: the TitleCell itself is the clickable row, and
 * each click reports the holder's adapter position to the shared list listener.
 */
package com.normevio.module.location;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.normevio.views.atoms.cells.TitleCell;
import com.normevio.views.listeners.OnRecyclerViewClickListener;

public class SearchAddressVH extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TitleCell titleCell;
    public OnRecyclerViewClickListener clickListener;

    public SearchAddressVH(TitleCell view, OnRecyclerViewClickListener clickListener) {
        super(view);
        view.setOnClickListener(this);
        this.clickListener = clickListener;
        this.titleCell = view;
    }

    @Override
    public void onClick(View v) {
        // The position is read at click time, so it follows later inserts or removals; it can be
        // RecyclerView.NO_POSITION while the adapter has pending changes.
        clickListener.onItemClick(getAdapterPosition());
    }
}
