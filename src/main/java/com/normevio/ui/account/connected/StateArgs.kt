/*
 * Groups the parcelable saved State and the launch Args of the connected account screen, so both
 * can go in a Bundle. State's fields are var, so the presenter can change them in place.
 */
package com.normevio.ui.account.connected

import android.os.Parcelable
import com.normevio.domain.model.user.Profile
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import kotlinx.android.parcel.Parcelize

class StateArgs {
    @Parcelize
    data class State(
        var profile: Profile?,
        var args: Args?
    ) : BaseState, Parcelable

    /**
     * isCurrentLocalUser defaults from userId: a null or empty userId makes it true unless the
     * caller passes a value.
     */
    @Parcelize
    data class Args(
        val originTrackingKey: String?,
        val userId: String?,
        val isShownFromLeadList: Boolean,
        val achievedMissionsCount: Int,
        val isCurrentLocalUser: Boolean = userId.isNullOrEmpty(),
        val isGuest: Boolean
    ) : BaseArgs, Parcelable
}
