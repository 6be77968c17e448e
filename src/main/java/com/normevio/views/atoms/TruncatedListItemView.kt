/*
 * A full-width item built in code that inflates its layout.
 */
package com.normevio.views.atoms

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R

class TruncatedListItemView(context: Context): ConstraintLayout (context) {

    init {
        layoutParams = LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        View.inflate(context, R.layout.view_truncated_list_item, this)
    }

    /**
     * Depends only on position and not on this view: 0, 1 and 2 give false, and 3 or higher gives
     * true.
     */
    fun isTruncated(position: Int): Boolean {
        return position >= 3
    }

}
