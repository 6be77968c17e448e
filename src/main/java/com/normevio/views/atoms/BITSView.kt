/*
 * Full-width view that inflates view_bits and gives itself the fixed id browseBITS so it can be
 * found by id; setTitle fills its title text.
 */
package com.normevio.views.atoms

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R
import kotlinx.android.synthetic.main.view_bits.view.*

class BITSView(context: Context) : ConstraintLayout(context) {

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        View.inflate(context, R.layout.view_bits, this)
        id = R.id.browseBITS
    }

    fun setTitle(text: String) {
        titleTxtVw.text = text
    }
}
