/*
 * A full-width row built in code that inflates its layout and passes text to one inner text view,
 * where UtilsView.setTextOrHide decides whether that view shows.
 */
package com.normevio.views.atoms

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R
import com.normevio.utils.UtilsView
import kotlinx.android.synthetic.main.view_single_text_view.view.*

class SingleTextView(context: Context): ConstraintLayout(context) {

    init {
        // Set before any parent exists, so a parent calling addView without params keeps the full
        // width.
        layoutParams = LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        View.inflate(context, R.layout.view_single_text_view, this)
    }

    fun setText(text: String) {
        UtilsView.setTextOrHide(textVw, text)
    }

}
