/*
 * Shows a credit balance banner on a blue background. bind treats a balance above 200 as unlimited
 * and shows a fully bold fixed string with the description hidden. Otherwise setNumberOfCredits
 * formats the number and bolds it from the first digit to the end. Clicking anywhere on the banner
 * runs the given action.
 */
package com.normevio.ui.apply.supplier.demandList

import android.content.Context
import android.graphics.Typeface.BOLD
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.StyleSpan

import androidx.constraintlayout.widget.ConstraintLayout

import com.normevio.R
import com.normevio.extension.setGone
import com.normevio.extension.setOnSingleClick
import com.normevio.extension.setVisible

import java.text.DecimalFormat

import kotlin.math.ceil

import kotlinx.android.synthetic.main.view_credit_balance_banner.view.*

class LeadBannerView : ConstraintLayout {

    constructor(context: Context) : super(context) {

        layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        inflate(context, R.layout.view_credit_balance_banner, this)

        setBackgroundResource(R.color.colorBackgroundBlue)
    }

    private fun setNumberOfCredits(creditsBalance: Float) {

        // "#.##" keeps at most two decimals and drops trailing zeros: 3.5 becomes "3.5" and 2.0
        // becomes "2".
        val df = DecimalFormat("#.##")
        val value = df.format(creditsBalance).toString()

        // A balance below 1 uses a separate zero-balance string. Otherwise the plural form is
        // chosen by the balance rounded up, so 1.2 selects the quantity-2 form while still
        // printing "1.2".
        val str = if (creditsBalance < 1) {
            resources.getString(R.string.apply_credits_balance_zero, value)
        } else {
            resources.getQuantityString(R.plurals.apply_credits_balance_label, ceil(creditsBalance).toInt(), value)
        }

        // bold from the first digit to the end
        val indexOfDigit = str.indexOfFirst { it.isDigit() }
        val wordToSpan = SpannableStringBuilder(str)
        val endPosition = str.length
        wordToSpan.setSpan(StyleSpan(BOLD), indexOfDigit, endPosition, SPAN_EXCLUSIVE_EXCLUSIVE)
        creditsBalanceTxtVw.text = wordToSpan

        // Made visible here because the unlimited branch of bind hides the description, and the
        // view may be rebound.
        descriptionTextVw.setVisible()
    }

    fun bind(
        creditsBalance: Float,
        action: () -> Unit
    ) {

        // Exactly 200 still counts as a numeric balance.
        val hasUnlimitedCredits = creditsBalance > 200

        when {
            hasUnlimitedCredits -> {
                val str = resources.getString(R.string.apply_credits_balance_unlimited)
                val endPosition = str.length
                val wordToSpan = SpannableStringBuilder(str)
                wordToSpan.setSpan(StyleSpan(BOLD), 0, endPosition, SPAN_EXCLUSIVE_EXCLUSIVE)
                creditsBalanceTxtVw.text = wordToSpan
                descriptionTextVw.setGone()
            }
            // The two branches are complementary, so exactly one of them runs.
            !hasUnlimitedCredits -> {
                setNumberOfCredits(creditsBalance)
            }
        }

        setOnSingleClick {
            action()
        }
    }
}
