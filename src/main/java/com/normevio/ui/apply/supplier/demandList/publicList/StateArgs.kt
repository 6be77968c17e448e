/*
 * Two parcelable data classes for the public demand list screen. Args carries the current user id,
 * the missing-skills and missing-working-zone flags and a non-null filter, all but the id mutable.
 * State copies those flags, may hold the Args it started from, and adds apply info, a load-more
 * flag and a page of demands, any of which may be null.
 */
package com.normevio.ui.apply.supplier.demandList.publicList

import com.normevio.data.model.remote.demand.params.DemandPublicFilterParamsData
import com.normevio.domain.model.supplier.apply.ApplyInfo
import com.normevio.models.Demand
import com.normevio.models.PagingCollection
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import kotlinx.android.parcel.Parcelize

class StateArgs {

    @Parcelize
    data class State(
        val args: Args?,
        val missingSkills: Boolean,
        val missingWorkingZone: Boolean,
        val filterRequest: DemandPublicFilterParamsData?,
        val applyInfo: ApplyInfo?,
        val isLoadMore: Boolean,
        val pagingCollection: PagingCollection<Demand>?
    ) : BaseState

    @Parcelize
    data class Args(
        val currentUserId: String,
        var missingSkills: Boolean,
        var missingWorkingZone: Boolean,
        var filterRequest: DemandPublicFilterParamsData
    ) : BaseArgs
}
