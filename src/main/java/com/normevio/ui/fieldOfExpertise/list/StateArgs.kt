/*
 * Wraps the presenter's item list in a parcelable state for save and restore.
 */
package com.normevio.ui.fieldOfExpertise.list

import com.normevio.modelsView.TruncatedListingItem
import com.normevio.views.base2.BaseState
import kotlinx.android.parcel.Parcelize

class StateArgs {
    @Parcelize
    data class State(
        var list: ArrayList<TruncatedListingItem>?
    ) : BaseState
}
