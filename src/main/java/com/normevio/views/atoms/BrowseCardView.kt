/*
 * Inflates the browse card layout into itself and sets a background drawable given by a raw
 * resource id.
 */
package com.normevio.views.atoms

import android.content.Context
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.normevio.R

class BrowseCardView(context: Context) : ConstraintLayout(context) {

    init {
        View.inflate(context, R.layout.view_browse_card, this)
        background = context.getDrawable(2131231356)
    }
}
