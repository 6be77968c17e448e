package com.normevio.ui.supplierDashboard.helper

import com.normevio.R
import com.normevio.ui.supplierDashboard.model.MonthUi
import com.normevio.utils.resources.AppResources
import java.util.Calendar

/**
 * Builds the months the dashboard spinner offers, named through the AppResources instance it is
 * given.
 */
class SpinnerMonthHelper(private val appResources: AppResources) {

    /**
     * The last twelve months, the current one first. Each number is the calendar month (1 for
     * January to 12 for December), the value the dashboard request takes.
     */
    fun getMonths(): List<MonthUi> {
        val names = listOf(
            R.string.supplier_dashboard_curve_month_january,
            R.string.supplier_dashboard_curve_month_february,
            R.string.supplier_dashboard_curve_month_march,
            R.string.supplier_dashboard_curve_month_april,
            R.string.supplier_dashboard_curve_month_may,
            R.string.supplier_dashboard_curve_month_june,
            R.string.supplier_dashboard_curve_month_july,
            R.string.supplier_dashboard_curve_month_august,
            R.string.supplier_dashboard_curve_month_september,
            R.string.supplier_dashboard_curve_month_october,
            R.string.supplier_dashboard_curve_month_november,
            R.string.supplier_dashboard_curve_month_december
        )
        val calendar = Calendar.getInstance()
        return List(12) {
            val number = calendar.get(Calendar.MONTH) + 1
            calendar.add(Calendar.MONTH, -1)
            MonthUi(appResources.getString(names[number - 1]), number)
        }
    }
}
