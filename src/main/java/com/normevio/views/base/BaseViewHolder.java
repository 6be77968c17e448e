/*
 * View holder that reacts to item touch helper callbacks by setting a fixed highlight background
 * while the item is selected and resetting the background color to 0 when released.
 */
package com.normevio.views.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.normevio.utils.pickPicture.adapter.ItemTouchHelperViewHolder;

public class BaseViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

    public BaseViewHolder(View v) {
        super(v);

    }

    @Override
    public void onItemSelected() {
        itemView.setBackgroundColor(-3355444);

    }

    @Override
    public void onItemClear() {
        itemView.setBackgroundColor(0);
    }
}
