/*
 * Bottom sheet offering a picture item and a document item, which reports the tapped one to a
 * Listener set by whoever creates it. The picture item appears unless the arguments ask for
 * documents only, and every tap ends with the sheet dismissed.
 */
package com.normevio.ui.paymentRequirement

import android.os.Bundle
import android.view.View

import com.normevio.R
import com.normevio.views.adapters.bottomSheet.BottomSheetMenu
import com.normevio.views.base.BaseBottomSheetDialogFragment
import com.normevio.views.base.BaseListAdapter

class DocumentPickerBottomSheetDialogFragment: BaseBottomSheetDialogFragment() {

    companion object {
        /**
         * Boolean argument read in onViewCreated; when the key is missing it counts as false.
         */
        const val DOCUMENT_ONLY_KEY = "document_only_key"
    }

    /**
     * Builds a new listener on every call. Every item, including unhandled types,
     * dismisses the sheet after dispatch.
     */
    override fun createItemClickListener(): BaseListAdapter.ItemClickListener<BottomSheetMenu> =
        object: BaseListAdapter.ItemClickListener<BottomSheetMenu>{
            override fun onItemClick(item: BottomSheetMenu) {
                when (item.type) {
                    BottomSheetMenu.BottomSheetMenuType.PICK_DOCUMENT -> {
                        listener?.onPickDocument()
                    }
                    BottomSheetMenu.BottomSheetMenuType.PICK_PICTURE -> {
                        listener?.onPickPicture()
                    }
                    else -> {

                    }
                }

                dismiss()
            }
        }

    /**
     * Assigned by the creator after construction; while null, item taps only dismiss the sheet.
     */
    var listener: Listener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val menuList: MutableList<BottomSheetMenu> = mutableListOf()

        // If DOCUMENT_ONLY_KEY is absent, the default false adds the picture item, and true hides
        // it. With no arguments bundle the test becomes null == false, so the picture item is
        // hidden as well.
        if (arguments?.getBoolean(DOCUMENT_ONLY_KEY, false) == false) {
            menuList.add(
                BottomSheetMenu(
                    getString(R.string.payment_requirement_pick_picture),
                    R.drawable.ic_camera,
                    BottomSheetMenu.BottomSheetMenuType.PICK_PICTURE
                )
            )
        }

        // Always added, after the picture item when that is present.
        menuList.add(
            BottomSheetMenu(
                getString(R.string.payment_requirement_pick_document),
                R.drawable.ic_folder,
                BottomSheetMenu.BottomSheetMenuType.PICK_DOCUMENT
            )
        )

        setMenuItems(menuList, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface Listener {
        fun onPickPicture()
        fun onPickDocument()
    }
}
