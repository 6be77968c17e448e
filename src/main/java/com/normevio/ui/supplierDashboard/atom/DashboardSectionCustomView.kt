/*
 * Shows a section header whose text can come from an XML attribute. The text is read during
 * construction; if the attribute is missing, the text from the layout stays.
 */
package com.normevio.ui.supplierDashboard.atom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R
import java.util.HashMap

class DashboardSectionCustomView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    private val viewCache = HashMap<Int, View?>()

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        inflate(context, R.layout.view_dashboard_section, this)

        // Index 0 below is the first attribute in the attrIdsEight styleable.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.attrIdsEight, -1, 0)

        try {
            // getText returns null when the attribute is not set, so the layout's text is kept.
            ta.getText(0)?.let {
                getCachedView<TextView>(R.id.sectionTextView).text = it
            }

        } finally {
            // Recycling in finally returns the TypedArray even if setting the text throws.
            ta.recycle()
        }
    }

    private fun <T : View?> getCachedView(id: Int): T {
        return (viewCache.getOrPut(id) { findViewById(id) }) as T
    }
}
