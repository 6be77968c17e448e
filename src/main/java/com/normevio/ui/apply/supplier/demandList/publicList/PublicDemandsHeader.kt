/*
 * Header view that fills its parent's width, wraps its own height and inflates its layout into
 * itself when it is constructed.
 */
package com.normevio.ui.apply.supplier.demandList.publicList

import android.content.Context
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R

class PublicDemandsHeader @JvmOverloads constructor(
        context: Context
) : ConstraintLayout(context) {

    init {
        layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        inflate(context, R.layout.view_public_demands_header, this)
    }
}
