/*
 * Base for white, full-width title views: each subclass supplies the layout to inflate and the
 * TextView that setTitle writes to. init inflates that layout, applies any title given in XML, and
 * appends a top separator unless the view is a DetailInfoTitleView.
 */
package com.normevio.views.atoms

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StyleableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.normevio.R

abstract class BaseInfoTitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    @get:LayoutRes
    abstract val layout: Int

    internal abstract val titleTxtVw: TextView

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        View.inflate(context, layout, this)
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.white))

        context.obtainStyledAttributes(attrs, R.styleable.BaseInfoTitleView, -1, 0).apply {
            try {
                @StyleableRes val index = 0

                getText(index)?.let {
                    setTitle(it.toString())
                }

            } finally {
                // recycle runs even if setTitle throws, so the TypedArray is always returned.
                recycle()
            }
        }

        if (this !is DetailInfoTitleView) {
            View.inflate(context, R.layout.view_utils_top_separator, this)
        }
    }

    fun setTitle(title: String) {
        titleTxtVw.text = title
    }
}
