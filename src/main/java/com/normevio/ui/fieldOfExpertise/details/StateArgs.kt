/*
 * Args and State of the field-of-expertise detail screen, both Parcelable through @Parcelize so
 * they can travel in intents and saved instance state.
 */
package com.normevio.ui.fieldOfExpertise.details

import com.normevio.modelsView.SelectableItem
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import kotlinx.android.parcel.Parcelize

/**
 * Only a namespace for the nested classes.
 */
class StateArgs {
    /**
     * The field of expertise whose packages are shown. Without an id nothing is loaded.
     */
    @Parcelize
    data class Args(val fieldOfExpertiseId: String?) : BaseArgs

    /**
     * Package rows with their selected flags, and the args, so a recreated screen reloads the same
     * field.
     */
    @Parcelize
    data class State(
        var list: ArrayList<SelectableItem>?,
        val args: Args?
    ) : BaseState
}
