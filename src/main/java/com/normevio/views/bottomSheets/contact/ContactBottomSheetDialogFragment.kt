/*
 * Shows a contact's actions in a bottom sheet and reports the chosen one. When the view is
 * created, it reads a username from the arguments, builds a list with a title and three actions,
 * and attaches a BottomSheetAdapter to the base layout's RecyclerView. A click maps the menu Type
 * to a ContactResult, sends it to the target fragment or else to a listening activity, then closes
 * the sheet.
 */
package com.normevio.views.bottomSheets.contact

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.normevio.R
import com.normevio.views.bottomSheets.BottomSheetAdapter
import com.normevio.views.bottomSheets.BottomSheetDialogFragment
import com.normevio.views.bottomSheets.BottomSheetMenu

class ContactBottomSheetDialogFragment: BottomSheetDialogFragment() {

    companion object {
        private const val USERNAME_KEY = "username_key"
    }

    interface ContactBottomSheetListener {
        fun onResult(result: ContactResult)
    }

    enum class ContactResult {
        SHARE_CONTACT,
        SHOW_CONTACT,
        REMOVE_CONTACT
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without arguments or a username, no list is built and the sheet stays empty.
        arguments?.apply {
            getString(USERNAME_KEY)?.let { createMenuItems(it) }
        }
    }

    private fun createMenuItems(username: String) {
         val items = arrayListOf<BottomSheetMenu>(BottomSheetMenu(
             type = BottomSheetMenu.Type.TITLE,
             description = username,
             icon = null
         )).apply {
             add(BottomSheetMenu(
                 type = BottomSheetMenu.Type.SHARE_PROFILE,
                 description = getString(R.string.contact_bottom_sheet_share),
                 icon = R.drawable.ic_bottom_share
             ))

             add(BottomSheetMenu(
                 type = BottomSheetMenu.Type.SHOW_PROFILE,
                 description = getString(R.string.contact_bottom_sheet_see_profile),
                 icon = R.drawable.ic_profil
             ))

             add(BottomSheetMenu(
                 type = BottomSheetMenu.Type.REMOVE_CONTACTS,
                 description = getString(R.string.contact_bottom_sheet_remove_contacts),
                 icon = R.drawable.ic_delete
             ))
         }

         // Types with no contact result, such as TITLE, map to null, so nothing is sent, yet the
         // sheet still dismisses.
         val adapter = BottomSheetAdapter(items) {
             val result = when(it) {
                 BottomSheetMenu.Type.SHARE_PROFILE -> ContactResult.SHARE_CONTACT
                 BottomSheetMenu.Type.SHOW_PROFILE -> ContactResult.SHOW_CONTACT
                 BottomSheetMenu.Type.REMOVE_CONTACTS -> ContactResult.REMOVE_CONTACT
                 else -> null
             }
             result?.let {
                 // onActivityResult returns Unit, so the elvis branch runs only when no target
                 // fragment is set. The result code is the enum ordinal; e.g. REMOVE_CONTACT gives
                 // 2.
                 targetFragment?.let { target -> target.onActivityResult(target.targetRequestCode, result.ordinal, null) } ?:
                 (activity as? ContactBottomSheetListener)?.onResult(it)
             }
             dismiss()
         }

         // requireView succeeds here because this runs from onViewCreated, after the view exists.
         requireView().findViewById<RecyclerView>(R.id.recyclerVw).apply {
             layoutManager = LinearLayoutManager(activity)
             this.adapter = adapter
         }
    }

}
