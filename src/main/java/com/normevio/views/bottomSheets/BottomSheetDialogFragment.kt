/*
 * Base for bottom-sheet dialogs that use the shared base layout as content unless they override
 * onCreateView; subclasses fill it in onViewCreated, as the contact sheet does.
 */
package com.normevio.views.bottomSheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.normevio.R

abstract class BottomSheetDialogFragment : com.google.android.material.bottomsheet.BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.bottom_sheet_fragment_base, container, false)
}
