/*
 * Divider view that inflates view_separator and sets its text view to the auth_or_separator string
 * from code, which overrides any text set in the layout.
 */
package com.normevio.views.atoms

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R
import kotlinx.android.synthetic.main.view_separator.view.*

class SeparatorView(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet) {

    init {
        inflate(context, R.layout.view_separator, this)
        separatorTxtVw.text = context.getString(R.string.auth_or_separator)
    }
}
