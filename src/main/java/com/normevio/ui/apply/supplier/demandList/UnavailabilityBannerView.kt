/*
 * Shows a full-width banner whose text states a number of days and whose tap runs a
 * caller-supplied action. The init block inflates and styles it once, and bind sets the text and
 * action each time it is used.
 */
package com.normevio.ui.apply.supplier.demandList

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R
import com.normevio.extension.setOnSingleClick
import kotlinx.android.synthetic.main.view_unavailability_banner.view.unavailableTxtVw

class UnavailabilityBannerView(context: Context) : ConstraintLayout(context) {

    init {
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        inflate(context, R.layout.view_unavailability_banner, this)
        setBackgroundResource(R.color.colorBackgroundBlue)
    }

    fun bind(daysCount: Int, action: () -> Unit) {
        // daysCount both picks the plural form and fills the format argument; in English, 1
        // selects the singular text and 3 the plural one, each with the number inserted.
        unavailableTxtVw.text = context.resources.getQuantityString(
            R.plurals.apply_unavailable_banner_description,
            daysCount,
            daysCount
        )
        setOnSingleClick { action() }
    }
}
