/*
 * A view that can only be built in code and inflates view_header_list; without an (AttributeSet)
 * constructor it cannot be inflated from XML.
 */
package com.normevio.views.atoms

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R

class HeaderListView: ConstraintLayout {

    constructor(context: Context) : super(context) {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        inflate(context, R.layout.view_header_list, this)
    }
}
