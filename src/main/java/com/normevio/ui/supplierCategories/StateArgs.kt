/*
 * Parcelable screen data: Args holds the intent's user id and origin, and State keeps the loaded
 * categories plus those args for restoring after recreation.
 */
package com.normevio.ui.supplierCategories

import com.normevio.models.SupplierCategory
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import kotlinx.android.parcel.Parcelize

class StateArgs {
    @Parcelize
    data class Args(
            val userId: String,
            val from: String

    ) : BaseArgs
    @Parcelize
    data class State(
            var list: List<SupplierCategory>?,
            var args: Args?
    ) : BaseState
}
