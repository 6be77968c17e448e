/*
 * A single grid cell that inflates the item layout into itself, filling the parent's width and
 * sizing its height to its content.
 */
package com.normevio.ui.crossSell

import android.content.Context
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R

class CrossSellItemView(context: Context) : ConstraintLayout(context) {

    init {
        layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        inflate(context, R.layout.item_cross_sell, this)
    }

}
