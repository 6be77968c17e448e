/*
 * Inflates the ratings title layout into itself and adds no behaviour, so all of its content comes
 * from that layout.
 */
package com.normevio.views.atoms

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R

class RatingsTitleView(
    context: Context,
    attributeSet: AttributeSet
) : ConstraintLayout(context, attributeSet) {

    init {
        inflate(context, R.layout.view_ratings_title, this)
    }
}
