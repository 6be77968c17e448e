/*
 * A full-width item built in code that only inflates its layout; it has no methods, so all of its
 * content comes from the layout resource.
 */
package com.normevio.views.atoms

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R

class SupplierHardWallItemView(context: Context): ConstraintLayout(context) {

    init {
        layoutParams = LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        View.inflate(context, R.layout.view_supplier_hard_wall, this)
    }

}
