package com.normevio.views.atoms

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import com.normevio.R
import com.normevio.utils.UtilsPrice

class DetailPriceView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    init {
        inflate(context, R.layout.view_detail_price, this)
    }

    /**
     * Expects price in cents and delegates display formatting to UtilsPrice.
     */
    fun formatPrice(price: Int): String {
        return UtilsPrice.formatPriceOptionalSymbol(price, false)
    }
}
