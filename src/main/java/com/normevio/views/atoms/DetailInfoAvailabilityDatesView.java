/*
 * A layout that inflates its content and exposes the bound RecyclerView; this view sets no adapter
 * or layout manager on it.
 */
package com.normevio.views.atoms;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevio.R;

public class DetailInfoAvailabilityDatesView extends ConstraintLayout {

	@BindView(R.id.recyclerView)
	public RecyclerView recyclerView;

	public DetailInfoAvailabilityDatesView(Context context, AttributeSet attrs) {
        super(context, attrs);

		// Inflation must come before binding so that the recyclerView id exists in the hierarchy.
		inflate(context, R.layout.view_detail_infos_availability_dates, this);
		ButterKnife.bind(this);
	}
}
