/*
 * RecyclerView holder that makes its whole item view clickable and forwards each click to the
 * shared OnRecyclerViewClickListener as the holder's current adapter position, keeping the root
 * view in rootView.
 */
package com.normevio.views.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.normevio.views.listeners.OnRecyclerViewClickListener;

public class BaseAnimatedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


    public View rootView;
    public OnRecyclerViewClickListener clickListener;

    public BaseAnimatedViewHolder(View v, OnRecyclerViewClickListener clickListener) {

        super(v);
        v.setOnClickListener(this);
        rootView = v;
        this.clickListener = clickListener;

    }

    @Override
    public void onClick(View view) {
        clickListener.onItemClick(getAdapterPosition());
    }
}
