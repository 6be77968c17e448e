/*
 * Builds a demand row: a full-width, content-height ConstraintLayout inflated from the demand
 * layout, with the ripple_20_background_color drawable as background.
 */
package com.normevio.ui.apply.customer

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R

class DemandView(context: Context) : ConstraintLayout(context) {

    init {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        View.inflate(context, R.layout.view_apply_customer_demand, this)
        setBackgroundResource(R.drawable.ripple_20_background_color)
    }
}
