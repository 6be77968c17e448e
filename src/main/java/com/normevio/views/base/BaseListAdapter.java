/*
 * Generic RecyclerView adapter base holding the data list and an item click listener; subclasses
 * build the holders and may override the header and footer counts, which getItemCount adds to the
 * item count.
 */
package com.normevio.views.base;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<T> items = new ArrayList<>();
    public ItemClickListener<T> itemClickListener;

    public BaseListAdapter(ItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size() + getFooterCount() + getHeaderCount();
    }

    public int getHeaderCount() {
        return 0;
    }

    public int getFooterCount() {
        return 0;
    }

    public void addItems(List<? extends T> newItems) {
        // The insertion notice starts at the current item count plus footers, e.g. 3 items and no
        // footer announce newItems.size() rows from position 3.
        int lastPosition = items.size() + getFooterCount();
        items.addAll(newItems);
        notifyItemRangeInserted(lastPosition, newItems.size());
    }

    public interface ItemClickListener<T> {
        void onItemClick(T Item);
    }
}
