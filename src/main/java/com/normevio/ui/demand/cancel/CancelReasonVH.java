/*
 * Wraps one choice view per list row and turns a tap on that row into a position-based callback to
 * the adapter, then marks the view as selected.
 */
package com.normevio.ui.demand.cancel;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normevio.views.custom.wizards.ChoiceView;
import com.normevio.views.listeners.OnRecyclerViewClickListener;

class CancelReasonVH<T extends ChoiceView> extends RecyclerView.ViewHolder implements View.OnClickListener {

    T view;

    OnRecyclerViewClickListener listener;

    public CancelReasonVH(@NonNull T itemView, OnRecyclerViewClickListener listener) {
        super(itemView);
        view = itemView;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The adapter position is read at click time, so the callback gets the row's current index
        // even after rows have moved.
        listener.onItemClick(getAdapterPosition());
        view.setViewSelected(true);
    }
}
