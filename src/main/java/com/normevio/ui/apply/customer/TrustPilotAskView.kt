/*
 * Builds a full-width, content-height row from the trustpilot ask layout on the disabled
 * background color; it has no click handling of its own.
 */
package com.normevio.ui.apply.customer

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.normevio.R

class TrustPilotAskView(context: Context) : FrameLayout(context) {
    init {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        View.inflate(context, R.layout.view_trustpilot_ask, this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackgroundDisabled))
    }
}
