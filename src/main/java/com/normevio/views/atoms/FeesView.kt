/*
 * A static view whose init only inflates view_fees into itself at full parent width and wrapped
 * height, with no data setters.
 */
package com.normevio.views.atoms

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R

class FeesView constructor(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        inflate(context, R.layout.view_fees, this)
    }
}
