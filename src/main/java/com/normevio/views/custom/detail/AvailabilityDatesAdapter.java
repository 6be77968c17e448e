/*
 * Shows a list of date strings in a RecyclerView, one AvailabilityDateView per date.
 * onCreateViewHolder inflates the bare item, and onBindViewHolder fills in its children on the
 * first bind and then writes the date text.
 */
package com.normevio.views.custom.detail;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.normevio.R;
import com.normevio.views.base.BaseViewHolder;

import java.util.List;

public class AvailabilityDatesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, so the item count and the bound text read this list at each call.
     */
    public List<String> dates;

    public AvailabilityDatesAdapter(List<String> dates) {

        this.dates = dates;
    }


    @Override
    public int getItemCount() {
        return dates.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds only if the root of item_availability_dates is an AvailabilityDateView.
        AvailabilityDateView view = (AvailabilityDateView)holder.itemView;
        String date = dates.get(position);

        // The children are inflated into the item and the fields bound on its first bind, before
        // dateTxt is read; a recycled item keeps them.
        if (view.dateTxt == null) ButterKnife.bind(view,
                LayoutInflater.from(view.getContext()).inflate(R.layout.view_availability_date, view, true));

        view.dateTxt.setText(date);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item to the parent itself.
        final AvailabilityDateView view = (AvailabilityDateView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_availability_dates, parent, false);
        return new BaseViewHolder(view);
    }

}
