/*
 * Shows a fixed terms sentence followed by a link text, joined by one space, with the link part
 * drawn in blue.
 */
package com.normevio.views.atoms

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.normevio.R
import com.normevio.utils.UtilsDeprecation

class PaymentTermsOfUseView(context: Context, attributeSet: AttributeSet): AppCompatTextView(context, attributeSet) {
    init {
        UtilsDeprecation.setTextAppearanceCompat(this, R.style.AppTheme_TextAppearance13Light)
        setLineSpacing(0f, 1.3f)
        val underlinedText = SpannableString(context.getString(R.string.payment_terms_of_use))
        val link = SpannableString(context.getString(R.string.payment_terms_of_use_link_text))
        val str = "$underlinedText $link"
        val spannableString = SpannableString(str)
        // The span starts at the length of the first string, which is the index of the joining
        // space, so for a 10-character sentence indices 10 through the end are blue.
        spannableString.setSpan(ForegroundColorSpan(Color.BLUE), underlinedText.length, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        text = spannableString
    }
}
