/*
 * Shows a bottom-sheet menu with a title row and two actions, archive and refused propositions,
 * and passes a tap on either action to the host through Listener. The rows are built in
 * onViewCreated and handed to the base class, which takes its click handler from
 * createItemClickListener. The host has to set listener before the user taps, or the tap is
 * dropped.
 */
package com.normevio.ui.activity.connected

import android.os.Bundle
import android.view.View
import com.normevio.R
import com.normevio.views.adapters.bottomSheet.BottomSheetMenu
import com.normevio.views.base.BaseBottomSheetDialogFragment
import com.normevio.views.base.BaseListAdapter

class HistoryBottomSheetDialogFragment : BaseBottomSheetDialogFragment() {

    /**
     * Set by the host; while it is null, taps still close the sheet but no callback runs.
     */
    var listener: Listener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val listData = ArrayList<BottomSheetMenu>()
        listData.add(BottomSheetMenu(getString(R.string.activity_menu_history), 0, BottomSheetMenu.BottomSheetMenuType.TITLE))
        listData.add(BottomSheetMenu(getString(R.string.activity_menu_archive), R.drawable.ic_archive, BottomSheetMenu.BottomSheetMenuType.ARCHIVE))
        listData.add(BottomSheetMenu(getString(R.string.activity_menu_proposition_refused), R.drawable.ic_refused, BottomSheetMenu.BottomSheetMenuType.PROPOSITION_REFUSED))
        setMenuItems(listData, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface Listener {
        fun onArchive()
        fun onPropositionRefused()
    }

    override fun createItemClickListener(): BaseListAdapter.ItemClickListener<BottomSheetMenu> {
        return object : BaseListAdapter.ItemClickListener<BottomSheetMenu> {
            override fun onItemClick(bottomSheetMenu: BottomSheetMenu) {
                // A null type skips the when entirely, and any type other than ARCHIVE or
                // PROPOSITION_REFUSED, such as TITLE, triggers no callback.
                bottomSheetMenu.type?.let {
                    when (it) {
                        BottomSheetMenu.BottomSheetMenuType.ARCHIVE -> listener?.onArchive()
                        BottomSheetMenu.BottomSheetMenuType.PROPOSITION_REFUSED -> listener?.onPropositionRefused()
                        else -> {
                        }
                    }
                }

                // The sheet closes after the callback, on every click that reaches this handler,
                // whether or not a callback ran.
                this@HistoryBottomSheetDialogFragment.dismiss()
            }
        }
    }

}
