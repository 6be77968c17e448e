/*
 * A full-width, wrap-content ConstraintLayout that inflates the private demands header layout into
 * itself as soon as it is constructed.
 */
package com.normevio.ui.apply.supplier.demandList.privateList

import android.content.Context
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R

class PrivateDemandsHeader(context: Context) : ConstraintLayout(context) {
    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        ViewGroup.inflate(context, R.layout.view_private_demands_header, this)
    }
}
