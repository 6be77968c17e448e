/*
 * Shows a list of DetailInfoItem entries as title and subtitle rows, each with an edit button.
 * Each row's holder gets this adapter as its click callback. A tapped position is turned into the
 * item's own index and passed to a StootDetailListener. The list is held by reference, so changes
 * made to it by the caller show up on the next bind.
 */
package com.normevio.views.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import android.view.LayoutInflater;
import com.normevio.R;
import com.normevio.models.DetailInfoItem;
import com.normevio.ui.demand.detail.DemandDetailItemVH;
import com.normevio.views.listeners.OnRecyclerViewClickListener;

import java.util.ArrayList;

/**
 * The adapter acts as its own row-click listener and hands itself to each DemandDetailItemVH it
 * creates.
 */
public class DetailInfoAdapter extends RecyclerView.Adapter implements OnRecyclerViewClickListener {

    public StootDetailListener listener;
    public ArrayList<DetailInfoItem> items;

    public DetailInfoAdapter(ArrayList<DetailInfoItem> items, StootDetailListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_detail_infos_item, viewGroup, false);
        return new DemandDetailItemVH(view, this);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The cast requires every holder to come from onCreateViewHolder below, since only one
        // view type exists.
        DemandDetailItemVH pvh = (DemandDetailItemVH) holder;
        // Guards against a null list and a position past its end, leaving the row unbound rather
        // than throwing.
        if (items != null && items.size() > position) {
            String title;
            String subtitle;
            boolean isOwner;
            boolean isModifiable;

            DetailInfoItem item = items.get(position);
            title = item.getTitle();
            subtitle = item.getDescription();
            isOwner = item.isOwner();
            isModifiable = item.isEditable();

            pvh.titleTxtVw.setText(title);
            // A null description shows a localized "not available" string instead of an empty
            // subtitle.
            pvh.subtitleTxtVw.setText(subtitle == null ? pvh.context.getString(R.string.detail_demand_info_not_available) : subtitle);
            // Only the owner sees the edit button; for anyone else it is removed from layout with
            // GONE, not just hidden.
            pvh.editBtn.setVisibility(isOwner ? View.VISIBLE : View.GONE);

            // A non-editable item gets the plain text color on its edit button; the editable case
            // sets no color here.
            if (!isModifiable) {
                pvh.editBtn.setTextColor(ContextCompat.getColor(pvh.context, R.color.colorText));
            }

        }
    }

    @Override
    public int getItemCount() {
        // Reads the list size with no null check, so the list must be non-null whenever the view
        // asks for a count.
        return items.size();
    }

    @Override
    public void onItemClick(int position) {
        // Reports the item's stored index rather than the adapter position, so the listener gets
        // the same value even if the list order differs from that index.
        listener.onInfoClick(items.get(position).getIndex());
    }

    /**
     * Callback for a tapped detail row; it receives DetailInfoItem.getIndex() of that row.
     */
    public interface StootDetailListener {
        void onInfoClick(int index);
    }

}
