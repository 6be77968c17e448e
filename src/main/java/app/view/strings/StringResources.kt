package app.view.strings

import com.normevio.ui.supplierDashboard.atom.DashboardCurveCustomView

/**
 * Helper/Util methods for String resources
 */
fun DashboardCurveCustomView.getViewString(resId: Int): String {
    // Looks resId up through the view's context; an unknown id throws Resources.NotFoundException.
    return context.getString(resId)
}
