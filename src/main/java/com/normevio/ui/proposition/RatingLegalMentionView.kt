/*
 * A text view that shows the rating legal notice followed by a link label, with the label colored
 * blue and lines spaced at 1.3 times the normal height.
 */
package com.normevio.ui.proposition

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.normevio.R
import com.normevio.utils.UtilsDeprecation

class RatingLegalMentionView(
    context: Context,
    attributeSet: AttributeSet,
) : AppCompatTextView(context, attributeSet) {

    init {
        UtilsDeprecation.setTextAppearanceCompat(this, R.style.AppTheme_TextAppearance13Light)
        setLineSpacing(0f, 1.3f)
        val partOne =
            SpannableString(context.getString(R.string.proposition_rating_legal_mentions_text))
        val partTwo = SpannableString(
            context.getString(R.string.proposition_rating_legal_mentions_link))
        // The two parts are joined with one space. For a 10-character notice and a 5-character
        // label, the text is 16 characters long and the span covers indexes 10 to 16: the space
        // plus the label.
        val partThree = SpannableString("$partOne $partTwo")
        partThree.setSpan(ForegroundColorSpan(Color.BLUE), partOne.length, partThree.length,
                          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        text = partThree
    }
}
