/*
 * Holds the Parcelable argument and state types for the private demand list; Args carries only the
 * current user id.
 */
package com.normevio.ui.apply.supplier.demandList.privateList

import com.normevio.data.model.remote.demand.params.DemandPrivateFilterParamsData
import com.normevio.domain.model.supplier.apply.ApplyInfo
import com.normevio.models.Demand
import com.normevio.models.PagingCollection
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import kotlinx.android.parcel.Parcelize

class StateArgs {

    @Parcelize
    data class Args(val currentUserId: String) : BaseArgs

    /**
     * Every field is a var, so a State can be changed in place; args, the paged demands and
     * applyInfo may each be null.
     */
    @Parcelize
    data class State(
            var args: Args?,
            var filterRequest: DemandPrivateFilterParamsData,
            var pagingCollection: PagingCollection<Demand>?,
            var applyInfo: ApplyInfo?,
            var isLoadMore: Boolean
    ) : BaseState
}
