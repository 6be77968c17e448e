/*
 * Toggles the fold-out section of an ExpendablePriceView. Each arrow click flips the arrow icon
 * and shows or hides the price group, and the arrow image currently shown is the only record of
 * whether the section is open.
 */
package com.normevio.ui.booking.atom

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import com.normevio.R
import com.normevio.extension.setGone
import com.normevio.extension.setVisible

class ArrowClickListener(private val expendablePriceView: ExpendablePriceView) : (View) -> Unit {

    override fun invoke(view: View) = with(expendablePriceView) {
        val arrowUp = ContextCompat.getDrawable(context, R.drawable.ic_arrow_down_gray)?.constantState
        // When the arrow's drawable matches the down arrow's constant state, the section is
        // folded, so this branch unfolds it; anything else folds it.
        if ((findViewById<View>(R.id.arrowImageView) as ImageView).drawable.constantState == arrowUp) {
            (findViewById<View>(R.id.arrowImageView) as ImageView).setImageResource(R.drawable.ic_arrow_up_gray)
            (findViewById<View>(R.id.expendableGroup)  as Group).setVisible()
        } else {
            (findViewById<View>(R.id.arrowImageView) as ImageView).setImageResource(R.drawable.ic_arrow_down_gray)
            (findViewById<View>(R.id.expendableGroup)  as Group).setGone()
        }
        Unit
    }

}
