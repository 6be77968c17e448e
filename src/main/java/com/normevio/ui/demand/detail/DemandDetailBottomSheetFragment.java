/*
 * Bottom-sheet menu for a demand's detail screen that builds its rows from three public flags,
 * which must be set before the view is created. onViewCreated turns each true flag into a menu row
 * and hands the list to the base class. Item clicks go through the handler returned by
 * createItemClickListener.
 */
package com.normevio.ui.demand.detail;

import android.os.Bundle;
import android.view.View;

import com.normevio.R;
import com.normevio.views.adapters.bottomSheet.BottomSheetMenu;
import com.normevio.views.base.BaseBottomSheetDialogFragment;
import com.normevio.views.base.BaseListAdapter;

import java.util.ArrayList;

import app.views.sheet.ItemClickHandler;

public class DemandDetailBottomSheetFragment extends BaseBottomSheetDialogFragment {

    public boolean canDelete;
    public boolean canUnfollow;
    public boolean canReport;

    public static final int DEFAULT_INDEX = 0;

    public Listener listener;

    @Override public BaseListAdapter.ItemClickListener<BottomSheetMenu> createItemClickListener() {
        return new ItemClickHandler(this);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rows are added in a fixed order: delete, then unfollow, then report. With only
        // canUnfollow and canReport set, the unfollow row comes first. With every flag false, the
        // sheet gets an empty list.
        ArrayList<BottomSheetMenu> data = new ArrayList<>();
        if (canDelete) {
            data.add(new BottomSheetMenu(getString(R.string.delete), R.drawable.ic_trash,
                    BottomSheetMenu.BottomSheetMenuType.STOOT_REMOVE));
        }
        if (canUnfollow) {
            data.add(new BottomSheetMenu(getString(R.string.detail_demand_un_follow_title),
                    R.drawable.ic_unfollow, BottomSheetMenu.BottomSheetMenuType.STOOT_UNFOLLOW));
        }
        if (canReport) {
            data.add(new BottomSheetMenu(getString(R.string.report_title), R.drawable.ic_report,
                    BottomSheetMenu.BottomSheetMenuType.STOOT_ABUSE));
        }
        setMenuItems(data, false);
    }

    public interface Listener {

        void onDeleteClicked();

        void onUnfollowClicked();

        void onReportClicked();
    }
}
