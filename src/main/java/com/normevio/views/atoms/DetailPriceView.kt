/*
 * A price breakdown view. bindFromActivity writes each formatted amount into rows found by id,
 * uses showRow to show or hide the optional promo and insurance rows, and wires up the edit
 * button.
 */
package com.normevio.views.atoms

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.normevio.R
import com.normevio.extension.setOnSingleClick
import com.normevio.utils.UtilsPrice

class DetailPriceView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    init {
        inflate(context, R.layout.view_detail_price, this)
    }

    /**
     * Every amount passes through UtilsPrice so all rows share one format; the second argument is
     * always false here.
     */
    fun formatPrice(price: Int): String {
        return UtilsPrice.formatPriceOptionalSymbol(price, false)
    }

    /**
     * Price lines of a proposition, amounts in cents: the mission price, the service fees, the
     * promo code (only with a code), the insurance line (only when insured) and the total. The
     * edit action shows only when editable.
     */
    fun bindFromActivity(initialPrice: Int, fees: Int, promoCodeName: String?, promoCodeAmount: Int, total: Int,
                         state: String?, isInsured: Boolean, isCustomer: Boolean, firstName: String,
                         editable: Boolean, onEdit: () -> Unit) {
        findViewById<TextView>(R.id.detailPriceMissionValueTxtVw).text = formatPrice(initialPrice)
        findViewById<TextView>(R.id.detailPriceFeesValueTxtVw).text = formatPrice(fees)
        // showRow toggles the label and the value together, so a row is either complete or gone.
        showRow(promoCodeName != null, R.id.detailPricePromoTxtVw, R.id.detailPricePromoValueTxtVw)
        if (promoCodeName != null) {
            // The label is built from the localized promo string, a space and then the code name.
            findViewById<TextView>(R.id.detailPricePromoTxtVw).text =
                context.getString(R.string.booking_promo_code) + " " + promoCodeName
            // The promo amount is formatted as a positive value and prefixed with a minus sign so
            // it reads as a discount.
            findViewById<TextView>(R.id.detailPricePromoValueTxtVw).text = "-" + formatPrice(promoCodeAmount)
        }
        // Only visibility is set for the insurance row; its texts are not set here.
        showRow(isInsured, R.id.detailPriceInsuranceTxtVw, R.id.detailPriceInsuranceValueTxtVw)
        findViewById<TextView>(R.id.detailPriceTotalValueTxtVw).text = formatPrice(total)
        findViewById<View>(R.id.detailPriceEditBtn).apply {
            visibility = if (editable) View.VISIBLE else View.GONE
            // The click handler is attached even when the button is hidden.
            setOnSingleClick { onEdit() }
        }
    }

    /**
     * Applies the same visibility to every id passed; with no ids it does nothing.
     */
    private fun showRow(visible: Boolean, vararg ids: Int) {
        ids.forEach { findViewById<View>(it).visibility = if (visible) View.VISIBLE else View.GONE }
    }
}
