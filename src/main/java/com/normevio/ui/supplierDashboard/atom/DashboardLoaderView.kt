/*
 * Inflates supplier_dashboard_placeholder into a full-width, wrap-content container. getCachedView
 * returns a nullable T, because findViewById yields null for ids that are not in the layout.
 */
package com.normevio.ui.supplierDashboard.atom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R
import java.util.HashMap

class DashboardLoaderView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        inflate(context, R.layout.supplier_dashboard_placeholder, this)
    }

    private val viewCache = HashMap<Int, View?>()
    fun <T : View?> getCachedView(id: Int): T? {
        return (viewCache.getOrPut(id) { findViewById(id) }) as T?
    }

}
