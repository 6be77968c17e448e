/*
 * A title-and-body block inflated from view_expandable, where setData fills a plain TextView title
 * and an ExpandableTextView body.
 */
package com.normevio.views.atoms

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R

class ExpandableLayoutView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        inflate(context, R.layout.view_expandable, this)
    }

    /**
     * The text is cut after its first characters until the user taps it (ExpandableTextView).
     */
    fun setData(title: String, text: String) {
        // Both views are looked up by id on each call; they exist only because init has already
        // inflated the layout into this view.
        findViewById<TextView>(R.id.expandableTitleTxtVw).text = title
        findViewById<ExpandableTextView>(R.id.expandableTxtVw).text = text
    }
}
