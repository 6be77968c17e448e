/*
 * Parcelable saved state for the supplier dashboard, holding one nullable dashboard model.
 */
package com.normevio.ui.supplierDashboard

import com.normevio.ui.supplierDashboard.model.SupplierDashboardUi
import com.normevio.views.base2.BaseState
import kotlinx.android.parcel.Parcelize

open class StateArgs {

    @Parcelize
    data class State(
        var dashboard: SupplierDashboardUi?
    ) : BaseState

}
