/*
 * Constraint layout that fills its parent's width and wraps its height, inflates its own child
 * layout when built, and lets callers set a title and subtitle.
 */
package com.normevio.ui.benefits.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R

class InsuranceInfoView(
    context: Context,
    attributeSet: AttributeSet
) : ConstraintLayout(context, attributeSet) {

    init {
        layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        inflate(context, R.layout.view_insurance_info, this)
    }

    /**
     * Both text views are looked up again on each call, and a null argument leaves that text view
     * empty.
     */
    fun setTitles(title: String?, subtitle: String?) {
        findViewById<TextView>(R.id.imageTitleTxtVw).text = title
        findViewById<TextView>(R.id.imageSubtitleTxtVw).text = subtitle
    }
}
