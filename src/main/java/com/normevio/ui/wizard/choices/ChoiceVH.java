/*
 * Holds one wizard choice row for a RecyclerView, keeping its typed ChoiceView and the click
 * listener; as the view's click handler it forwards the row's adapter position to that listener.
 */
package com.normevio.ui.wizard.choices;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.normevio.views.custom.wizards.ChoiceView;
import com.normevio.views.listeners.OnRecyclerViewClickListener;

public class ChoiceVH<T extends ChoiceView> extends RecyclerView.ViewHolder implements View.OnClickListener {

    public T view;

    public OnRecyclerViewClickListener listener;

    public ChoiceVH(T itemView, OnRecyclerViewClickListener listener) {
        super(itemView);
        this.view = itemView;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onItemClick(getAdapterPosition());
    }
}
