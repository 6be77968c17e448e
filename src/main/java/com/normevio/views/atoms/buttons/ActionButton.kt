/*
 * Single-line button styled through the actionButton theme attribute; it reads its enabled state
 * and gravity from XML, and its colors follow the enabled flag. The init block reads the
 * attributes and adds padding only for centered gravity. The setEnabled override recolors text and
 * background every time the enabled state is set, including the call made from init.
 */
package com.normevio.views.atoms.buttons

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.normevio.R
import com.normevio.utils.UtilsTheme
import com.normevio.utils.UtilsView

class ActionButton(
    context: Context,
    attrs: AttributeSet
) : AppCompatButton(
    context, attrs, R.attr.actionButton
) {

    init {
        isSingleLine = true
        TextViewCompat.setTextAppearance(this, R.style.AppTheme_TextAppearance15Medium)

        // Index 0 is read as the enabled flag (default true) and index 1 as the gravity (default
        // CENTER).
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ActionButton)
        try {
            val enabled = typedArray.getBoolean(0, true)
            gravity = typedArray.getInt(1, Gravity.CENTER)
            isEnabled = enabled
        } finally {
            typedArray.recycle()
        }

        // The comparison uses the gravity as applied, so only an exact CENTER value gets the 16dp
        // by 6dp padding; any other gravity keeps the theme's padding.
        if (gravity == Gravity.CENTER) {
            val paddingHorizontal: Int = UtilsView.dpToPx(context, 16)
            val paddingVertical: Int = UtilsView.dpToPx(context, 6)
            setPadding(
                paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical
            )
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        // Update text and background color
        val textColor = if (enabled) UtilsTheme.getAccentColor(context) else
            ContextCompat.getColor(context, R.color.colorTextDark)
        setTextColor(textColor)

        @DrawableRes val background: Int = if (enabled) R.drawable.ripple_20_background_color else
            R.drawable.ripple_40_grey_rounded_corners
        setBackground(this.context.getDrawable(background))
    }
}
