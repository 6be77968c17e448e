/*
 * Builds a full-width, content-height row from the ask layout on the disabled background color,
 * and lets callers attach one callback to the whole row.
 */
package com.normevio.ui.apply.customer

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.normevio.R
import com.normevio.extension.setOnSingleClick
import com.normevio.views.atoms.buttons.SecondaryButton

class AskView(context: Context) : FrameLayout(context) {
    init {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        View.inflate(context, R.layout.view_apply_customer_ask, this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackgroundDisabled))
    }

    fun setOnClickListener(onClick: () -> Unit) {
        // The container and its button both trigger the same callback, so a tap anywhere on the
        // row counts.
        findViewById<ConstraintLayout>(R.id.askLyt).setOnSingleClick { onClick() }
        findViewById<SecondaryButton>(R.id.askCTA).setOnSingleClick { onClick() }
    }
}
