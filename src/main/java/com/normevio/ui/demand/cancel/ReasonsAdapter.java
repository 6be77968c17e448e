/*
 * Lists the cancellation reasons as single-choice rows and maps a tapped row's position back to
 * its CancelReason for the listener.
 */
package com.normevio.ui.demand.cancel;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normevio.models.CancelReason;
import com.normevio.views.atoms.SingleChoiceView;
import com.normevio.views.listeners.OnRecyclerViewClickListener;

import java.util.ArrayList;

public class ReasonsAdapter extends RecyclerView.Adapter implements OnRecyclerViewClickListener {

    private ArrayList<CancelReason> reasons;
    private CancelReasonListener listener;

    public ReasonsAdapter(ArrayList<CancelReason> reasons, CancelReasonListener listener) {
        this.reasons = reasons;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return reasons.size();
    }

    @Override
    public void onItemClick(int index) {
        // The index comes from the view holder's adapter position and indexes the same list the
        // rows were bound from.
        CancelReason reason = reasons.get(index);
        listener.onReasonSelected(reason);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        CancelReasonVH vh = (CancelReasonVH) viewHolder;
        vh.view.setItem(reasons.get(i).getReason(), false);
        // Re-registering the holder on every bind means a recycled view reports the position of
        // the reason it now shows.
        vh.view.setOnClickListener(vh);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Rows are SingleChoiceView instances built in code, with this adapter passed as the
        // holder's click listener.
        return new CancelReasonVH<>(new SingleChoiceView(viewGroup.getContext()), this);
    }
}
