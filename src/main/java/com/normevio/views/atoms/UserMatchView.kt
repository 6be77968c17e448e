/*
 * A full-width row that inflates its layout and uses a ripple drawable as its background; the
 * AttributeSet is only passed on to the superclass.
 */
package com.normevio.views.atoms

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R

class UserMatchView(context: Context, attrs: AttributeSet): ConstraintLayout(context, attrs) {

    init {
        layoutParams = LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        View.inflate(context, R.layout.view_user_match, this)
        setBackgroundResource(R.drawable.ripple_20_background_color)
    }

}
