package com.normevio.ui.booking.atom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R

class ExpendablePriceView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    init {
        layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        // Inflating with this as the root makes the layout's views direct children of this
        // ConstraintLayout.
        View.inflate(context, R.layout.view_expendable_price, this)
    }
}
