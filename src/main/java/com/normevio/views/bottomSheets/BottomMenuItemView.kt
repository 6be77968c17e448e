/*
 * Builds one tappable row of a bottom-sheet menu. It inflates the item layout into itself, spans
 * the parent's width, keeps a minimum height taken from resources, and uses the theme's selectable
 * background so taps show feedback.
 */
package com.normevio.views.bottomSheets

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R

class BottomMenuItemView @JvmOverloads constructor(context: Context) : ConstraintLayout(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.bottom_sheet_item, this, true)
        layoutParams =
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
        minHeight = context.resources.getDimension(R.dimen.bottom_dialog_cell_item_height).toInt()

        // resolveAttribute with resolveRefs true fills resourceId, which setBackgroundResource
        // needs.
        val outValue = TypedValue()
        context.theme.resolveAttribute(
            R.attr.selectableItemBackground,
            outValue,
            true
        )
        setBackgroundResource(outValue.resourceId)
    }
}
