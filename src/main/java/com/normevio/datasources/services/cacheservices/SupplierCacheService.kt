/*
 * Contract for caching one ApplyInfoLocalData value, with clearing inherited from CacheService.
 */
package com.normevio.datasources.services.cacheservices

import com.normevio.data.model.local.supplier.apply.ApplyInfoLocalData

import io.reactivex.Single

interface SupplierCacheService : CacheService {

    fun setApplyInfo(applyInfo: ApplyInfoLocalData)

    fun getApplyInfo(): Single<ApplyInfoLocalData>


}
