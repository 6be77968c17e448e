/*
 * One month entry for the dashboard spinner: display name plus month number.
 */
package com.normevio.ui.supplierDashboard.model

data class MonthUi(
    val name: String,
    val number: Int
)
