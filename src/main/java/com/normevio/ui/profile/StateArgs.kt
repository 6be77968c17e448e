/*
 * Holds the parcelable argument classes that ProfileActivity and ProfileFullScreenMapActivity
 * write to and read from their intents. Only ProfileArgs allows a null userId and origin.
 */
package com.normevio.ui.profile

import com.normevio.models.wizard.answer.Coordinates
import com.normevio.views.base2.BaseArgs

import kotlinx.android.parcel.Parcelize

class StateArgs {

    @Parcelize
    data class MapsArgs(val address: String, val coordinates: Coordinates, val firstName: String, val radius: Int) : BaseArgs

    @Parcelize
    data class ProfileArgs(var userId: String?, val origin: String?, val isShownFromLeadList: Boolean, val achievedMissionsCount: Int) :
        BaseArgs
}
