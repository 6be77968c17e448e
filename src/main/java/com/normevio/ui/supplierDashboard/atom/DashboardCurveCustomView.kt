/*
 * Inflates view_dashboard_curve into a full-width, wrap-content container and binds no data.
 * getCachedView returns a nullable T, so callers must handle a null result for an id that is not
 * in the layout.
 */
package com.normevio.ui.supplierDashboard.atom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R
import java.util.HashMap

class DashboardCurveCustomView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        inflate(context, R.layout.view_dashboard_curve, this)
    }

    private val viewCache = HashMap<Int, View?>()

    fun <T : View?> getCachedView(id: Int): T? {
        return (viewCache.getOrPut(id) { findViewById(id) }) as T?
    }
}
