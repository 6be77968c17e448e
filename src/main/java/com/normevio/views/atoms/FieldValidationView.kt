/*
 * A validation hint: a description TextView whose leading icon and text color show one of three
 * states. The description comes from styled attribute 0. Callers then switch with setValid,
 * setInvalid or setWaiting; each sets the icon, the color and the tracked state together, and
 * getCurrentState reports the last one set.
 */
package com.normevio.views.atoms

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R
import kotlinx.android.synthetic.main.view_field_validation.view.*

class FieldValidationView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        View.inflate(context, R.layout.view_field_validation, this)

        context?.let {
            it.obtainStyledAttributes(attrs, R.styleable.attrIdsEleven, -1, 0)
                .apply {
                    try {
                        // A missing attribute leaves the layout's default description text.
                        getText(0)?.let {
                            descriptionTxtVw.text = it.toString()
                        }
                    } finally {
                        recycle()
                    }
                }
        }
    }

    // The state starts as VALID, though no icon or color is applied until one of the setters runs.
    // It is initialized after the init block, which is harmless because init never reads it.
    private var state = STATE.VALID

    fun getCurrentState() = state

    fun setInvalid() {
        descriptionTxtVw.setCompoundDrawablesWithIntrinsicBounds(2131231049, 0, 0, 0)
        descriptionTxtVw.applyTextColor(R.color.colorTextPrimary)
        state = STATE.INVALID
    }

    // On API 23 and later the color resolves against this view's theme, so theme-dependent colors
    // work; older versions fall back to the deprecated getColor, which takes no theme.
    private fun TextView.applyTextColor(@ColorRes colorRes: Int) {
        val res = this@FieldValidationView.resources
        val theme = this@FieldValidationView.context.theme
        val colorInt = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            res.getColor(colorRes, theme)
        } else {
            @Suppress("DEPRECATION")
            res.getColor(colorRes)
        }
        setTextColor(colorInt)
    }

    fun setValid() {
        descriptionTxtVw.setCompoundDrawablesWithIntrinsicBounds(2131231050, 0, 0, 0)
        descriptionTxtVw.applyTextColor(R.color.colorTextDark)
        state = STATE.VALID
    }

    fun setWaiting() {
        descriptionTxtVw.setCompoundDrawablesWithIntrinsicBounds(2131231048, 0, 0, 0)
        descriptionTxtVw.applyTextColor(R.color.colorTextPrimary)
        state = STATE.WAITING
    }

    enum class STATE {
        VALID, INVALID, WAITING
    }
}
