/*
 * Full-width banner that inflates view_supplier_conversation_banner into itself and paints its
 * background with colorBackground.
 */
package com.normevio.ui.conversation

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R

class SupplierBannerView(context: Context, attrs: AttributeSet)
    : ConstraintLayout(context, attrs) {

    init {

        layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)

        // View.inflate with this view as root attaches the layout, the same as attachToRoot true
        // in the other views.
        inflate(context, R.layout.view_supplier_conversation_banner, this)
        setBackgroundResource(R.color.colorBackground)
    }
}
