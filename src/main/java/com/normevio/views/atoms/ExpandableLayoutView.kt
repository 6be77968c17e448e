package com.normevio.views.atoms

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R

class ExpandableLayoutView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    init {
        // Fills the parent's width and wraps content height; inflate attaches the layout's views
        // to this view.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        inflate(context, R.layout.view_expandable, this)
    }
}
