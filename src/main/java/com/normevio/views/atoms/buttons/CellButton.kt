/*
 * Full-width row that inflates view_cell_button into itself and sets a ripple background, then
 * exposes setters for its icon and label. Each setter looks up the child by id on every call.
 * Overloads take either a resource id or a Drawable or String.
 */
package com.normevio.views.atoms.buttons

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R

class CellButton(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    init {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT)

        inflate(context, R.layout.view_cell_button, this)
        background = context.getDrawable(R.drawable.ripple_20_background_color)
    }

    /**
     * Sets the ImageView's background, which is drawn behind the image set through setIcon, so the
     * two can be used together.
     */
    fun setBackgroundIcon(@DrawableRes iconId: Int): Unit =
        findViewById<ImageView>(R.id.icon).setBackgroundResource(iconId)

    fun setIcon(@DrawableRes iconId: Int): Unit = findViewById<ImageView>(R.id.icon).setImageResource(iconId)
    fun setText(@StringRes textId: Int): Unit =
        findViewById<TextView>(R.id.contactTxtVw).setText(textId)

    fun setBackgroundIcon(image: Drawable?): Unit =
        findViewById<ImageView>(R.id.icon).setBackground(image)

    fun setIcon(image: Drawable?): Unit = findViewById<ImageView>(R.id.icon).setImageDrawable(image)

    fun setText(text: String): Unit =
        findViewById<TextView>(R.id.contactTxtVw).setText(text)
}
