/*
 * A row that spans the width of its parent and wraps its height, with its children taken from
 * view_load_more.
 */
package com.normevio.views.atoms

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R

/**
 * Last row of a paged list while the next page loads; its progress bar is R.id.itemProgressbar.
 */
class LoadMoreView(context: Context) : ConstraintLayout(context) {

    init {
        layoutParams = LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        // Passing this as the root attaches the inflated views straight into this
        // ConstraintLayout, with no extra wrapper.
        View.inflate(context, R.layout.view_load_more, this)
    }
}
