/*
 * A bottom sheet whose view is the bottom_sheet_base layout. ButterKnife binds its recyclerView in
 * onCreateView. Each call to setMenuItems builds a new BottomSheetAdapter, with a new listener
 * from the subclass, and puts it on that list with a vertical linear layout. setMenuItems
 * therefore needs onCreateView to have run first, because recyclerView is null until binding.
 */
package com.normevio.views.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.normevio.R;
import com.normevio.views.adapters.bottomSheet.BottomSheetAdapter;
import com.normevio.views.adapters.bottomSheet.BottomSheetMenu;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Bottom sheet showing a list of menu entries; subclasses give the entries through setMenuItems
 * and handle the taps through the listener they create.
 */
public abstract class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * Listener handed to the adapter each time setMenuItems builds it.
     */
    public abstract BaseListAdapter.ItemClickListener<BottomSheetMenu> createItemClickListener();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_base, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * With showTitle, the first entry is drawn as the sheet's title and cannot be tapped.
     */
    public void setMenuItems(List<BottomSheetMenu> menuItems, boolean showTitle) {
        // Every call makes a new adapter and a new listener, so the items of an earlier call are
        // dropped rather than added to.
        BottomSheetAdapter adapter = new BottomSheetAdapter(createItemClickListener(), showTitle);
        adapter.addItems(menuItems);
        // The layout manager is replaced on every call too, using the context the fragment has at
        // that moment.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }
}
