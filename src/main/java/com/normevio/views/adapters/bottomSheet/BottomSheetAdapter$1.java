/*
 * Click listener for a single bottom sheet row that forwards the row's BottomSheetMenu to the
 * adapter's item-click listener. It extends OnSingleClickListener, so this code sees only the
 * clicks that class lets through.
 */
package com.normevio.views.adapters.bottomSheet;

import android.view.View;

import com.normevio.views.listeners.OnSingleClickListener;

public class BottomSheetAdapter$1 extends OnSingleClickListener {
    public final BottomSheetAdapter adapter;
    public final BottomSheetMenu menu;

    public BottomSheetAdapter$1(BottomSheetAdapter adapter, BottomSheetMenu bottomSheetMenu) {
        super();
        this.adapter = adapter;
        this.menu = bottomSheetMenu;
    }

    @Override
    public void onSingleClick(View view) {
        // The listener is read from the adapter at click time, while the menu was fixed when the
        // row was bound.
        this.adapter.itemClickListener.onItemClick(this.menu);
    }
}
