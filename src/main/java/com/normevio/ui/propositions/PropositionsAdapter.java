/*
 * Renders propositions as PropositionSummaryView rows and forwards a tap on a row to the given
 * listener. The list is held by reference: PropositionsPresenterImpl appends later pages to it
 * directly and then calls notifyDataSetChanged.
 */
package com.normevio.ui.propositions;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.normevio.models.Proposition;
import com.normevio.views.base.BaseListAdapter;
import com.normevio.views.base.BaseViewHolder;
import com.normevio.views.custom.PropositionSummaryView;

import java.util.List;

public class PropositionsAdapter extends RecyclerView.Adapter {
    /**
     * Passed unchanged to every row's bind call.
     */
    public boolean evaluated;
    public List<Proposition> propositions;
    public BaseListAdapter.ItemClickListener<Proposition> itemClickListener;

    public PropositionsAdapter(List<Proposition> propositions, boolean evaluated, BaseListAdapter.ItemClickListener<Proposition> itemClickListener) {
        this.evaluated = evaluated;
        this.propositions = propositions;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of throwing.
        return propositions != null ? propositions.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;
        Proposition proposition = propositions.get(position);
        PropositionSummaryView propositionView = (PropositionSummaryView) baseViewHolder.itemView;
        // The supplier is dereferenced, so every proposition bound here needs a non-null supplier.
        propositionView.bindProposition(proposition, evaluated, proposition.getSupplier().getUser());
        // Reset on each bind because holders are recycled; the lambda captures this row's
        // proposition, so a tap reports the item currently shown.
        baseViewHolder.itemView.setOnClickListener(v -> itemClickListener.onItemClick(proposition));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(new PropositionSummaryView(parent.getContext()));
    }

}
