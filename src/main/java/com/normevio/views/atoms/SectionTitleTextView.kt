/*
 * Full-width section title built from code only, since its one constructor takes no attribute set;
 * setTitle passes the text to UtilsView.setTextOrHide for the inner text view.
 */
package com.normevio.views.atoms

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R
import com.normevio.utils.UtilsView
import kotlinx.android.synthetic.main.view_section_title_text_view.view.*

class SectionTitleTextView(context: Context) : ConstraintLayout(context) {

    init {
        layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        inflate(context, R.layout.view_section_title_text_view, this)
    }

    fun setTitle(text: String) {
        UtilsView.setTextOrHide(txtVw, text)
    }
}
