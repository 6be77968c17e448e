/*
 * Builds the header row of a bottom-sheet menu by inflating the title layout into itself, full
 * width with a minimum height from resources; unlike item rows, it sets no background.
 */
package com.normevio.views.bottomSheets

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R

class BottomMenuTitleView @JvmOverloads constructor(context: Context) : ConstraintLayout(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.bottom_sheet_title, this, true)
        layoutParams =
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
        minHeight = context.resources.getDimension(R.dimen.bottom_dialog_cell_title_height).toInt()
    }
}
