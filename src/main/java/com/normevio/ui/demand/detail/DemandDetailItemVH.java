/*
 * Row holder for a demand detail item with a title, a subtitle and an edit button. Views are bound
 * in the constructor and the edit button is wired to this holder. Its clicks pass the holder's
 * adapter position to the supplied listener.
 */
package com.normevio.ui.demand.detail;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevio.R;
import com.normevio.views.atoms.buttons.BorderlessButton;
import com.normevio.views.listeners.OnRecyclerViewClickListener;

public class DemandDetailItemVH extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.detailItemTitleTxtVw) public TextView titleTxtVw;
    @BindView(R.id.detailItemSubtitleTxtVw) public TextView subtitleTxtVw;
    @BindView(R.id.editBtn) public BorderlessButton editBtn;

    public Context context;
    public OnRecyclerViewClickListener clickListener;

    public DemandDetailItemVH(View itemView, OnRecyclerViewClickListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        editBtn.setOnClickListener(this);
        context = itemView.getContext();
        clickListener = listener;

        editBtn.setVisibility(View.GONE);
    }

    @Override public void onClick(View view) {
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being removed
        // or has not been laid out, and that value is passed on unchanged.
        clickListener.onItemClick(this.getAdapterPosition());
    }
}
