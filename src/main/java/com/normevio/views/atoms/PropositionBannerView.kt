/*
 * Banner that fills its parent's width and wraps its height, and hands the view_proposition_banner
 * layout to BaseImageViewWithSubtitle by overriding getLayout.
 */
package com.normevio.views.atoms

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R

class PropositionBannerView(context: Context, attributeSet: AttributeSet): BaseImageViewWithSubtitle(context, attributeSet) {
    init {
        layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
    }
    override fun getLayout(): Int = R.layout.view_proposition_banner
}
