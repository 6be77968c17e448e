package com.normevio.ui.booking.atom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R
import com.normevio.extension.setOnSingleClick

class ExpendablePriceView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    init {
        layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        // Inflating with this as the root makes the layout's views direct children of this
        // ConstraintLayout.
        View.inflate(context, R.layout.view_expendable_price, this)
    }

    /**
     * The total stays shown; the mission price and fees sit in the group the arrow unfolds
     * (ArrowClickListener). The insurance row shows only for an insured package.
     */
    fun bind(totalPrice: String?, initialPrice: String?, fees: String?, hasInsurance: Boolean) {
        findViewById<TextView>(R.id.totalPriceTxtVw).text = totalPrice
        findViewById<TextView>(R.id.initialPriceTxtVw).text = initialPrice
        findViewById<TextView>(R.id.feesTxtVw).text = fees
        findViewById<View>(R.id.insuranceTxtVw).visibility = if (hasInsurance) View.VISIBLE else View.GONE
        findViewById<View>(R.id.arrowImageView).setOnSingleClick(ArrowClickListener(this))
    }
}
