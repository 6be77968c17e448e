/*
 * Pairs a page of demands with the apply info, serving as the combiner that the public demands
 * presenter passes to Single.zip. It holds no state, so one shared instance is exposed.
 */
package com.normevio.ui.apply.supplier.demandList.publicList

import com.normevio.domain.model.supplier.apply.ApplyInfo
import com.normevio.models.Demand
import com.normevio.models.PagingCollection
import com.normevio.models.Pair

import io.reactivex.functions.BiFunction

class PagingApplyInfoZipper : BiFunction<PagingCollection<Demand>, ApplyInfo, Pair<PagingCollection<Demand>, ApplyInfo>> {
    override fun apply(demands: PagingCollection<Demand>, applyInfo: ApplyInfo): Pair<PagingCollection<Demand>, ApplyInfo> {
        return Pair(demands, applyInfo)
    }

    companion object {
        @JvmStatic
        val instance = PagingApplyInfoZipper()
    }
}
