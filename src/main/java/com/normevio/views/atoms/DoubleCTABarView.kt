/*
 * A two-button bar that inflates its layout, paints the background color and reads four styled
 * attributes from XML to give the primary and secondary buttons an initial enabled state and
 * optional text. After construction, callers attach click handlers through setOnSingleClick,
 * change either button's text, or toggle the primary button's enabled state.
 */
package com.normevio.views.atoms

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.normevio.R
import com.normevio.extension.setOnSingleClick
import kotlinx.android.synthetic.main.view_double_cta_bar.view.*

class DoubleCTABarView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        inflate(context, R.layout.view_double_cta_bar, this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackground))

        // Indices 0 and 1 hold the enabled flags, which default to true when absent, and 2 and 3
        // hold the button texts; a missing text leaves the layout's own text in place.
        context.obtainStyledAttributes(attrs, R.styleable.attrIdsNine, -1, 0)
            .apply {
                try {
                    val primaryEnabled = getBoolean(0, true)
                    val primaryText = getText(2)
                    primaryBtn.setInitialState(primaryEnabled)
                    if (primaryText != null)
                        setPrimaryText(primaryText)

                    val secondaryEnabled = getBoolean(1, true)
                    val secondaryText = getText(3)
                    secondaryBtn.setInitialState(secondaryEnabled)
                    if (secondaryText != null)
                        setSecondaryText(secondaryText)
                }
                finally {
                    // recycle sits in finally so the TypedArray is returned even if a read throws;
                    // the array must not be touched after this.
                    recycle()
                }
            }
    }

    // Each call wraps onClick in the setOnSingleClick extension on the primary button; the
    // secondary setter below does the same for its own button.
    fun setOnPrimaryClickListener(onClick: (View) -> Unit) {
        primaryBtn.setOnSingleClick { onClick(it) }
    }

    fun setOnSecondaryClickListener(onClick: (View) -> Unit) {
        secondaryBtn.setOnSingleClick { onClick(it) }
    }

    fun setPrimaryText(text: CharSequence) {
        primaryBtn.text = text
    }

    fun setSecondaryText(text: CharSequence) {
        secondaryBtn.text = text
    }

    // This class offers an enabled setter only for the primary button, so the secondary keeps the
    // state it got from XML.
    fun setPrimaryEnabled(enabled: Boolean) {
        primaryBtn.isEnabled = enabled
    }
}
