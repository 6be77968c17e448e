/*
 * A full-width banner that can be built from code or XML; both constructors run initView, which
 * inflates the layout and sets a ripple background.
 */
package com.normevio.views.atoms

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R

class SwitchBannerView : ConstraintLayout {

    constructor(context: Context): super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        initView()
    }

    /**
     * Each call inflates another copy of the layout into this view, so it runs once, from the
     * constructors.
     */
    fun initView() {
        layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        View.inflate(context,
            R.layout.view_switch_banner, this)
        setBackgroundResource(R.drawable.ripple_20_background_color)
    }

}
