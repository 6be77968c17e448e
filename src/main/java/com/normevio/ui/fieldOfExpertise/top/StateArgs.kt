package com.normevio.ui.fieldOfExpertise.top

import com.normevio.modelsView.SelectableItem
import com.normevio.views.base2.BaseState
import kotlinx.android.parcel.Parcelize

/**
 * The State Objects to save data between rotations and initRotates
 */
 class StateArgs {
    /**
     * Parcelable State CLass to save data between rotations and initRotates
     *
     * @property list [List<SelectableItem>] which items are selectable
     * @property hasItemEnabled [Boolean] has a item enabled.
     * @see BaseState
     */
    @Parcelize
    data class State(
        var list: ArrayList<SelectableItem>,
        val hasItemEnabled: Boolean
    ) : BaseState
}
