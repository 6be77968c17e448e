/*
 * Keeps the latest ApplyInfoLocalData in memory. Each setApplyInfo replaces the value, and reads
 * fail with MissingApplyInfoException until it is set or after clear().
 */
package com.normevio.datasources.services.cacheservices

import com.normevio.data.model.local.supplier.apply.ApplyInfoLocalData
import com.normevio.exceptions.MissingApplyInfoException

import io.reactivex.Single

class SupplierCacheServiceImpl : SupplierCacheService {

    private var applyInfo: ApplyInfoLocalData? = null

    override fun setApplyInfo(applyInfo: ApplyInfoLocalData) {
        this.applyInfo = applyInfo
    }

    /**
     * The value is captured when this is called, so a later set does not change a Single that was
     * already returned.
     */
    override fun getApplyInfo(): Single<ApplyInfoLocalData> {
        return applyInfo?.let {
            Single.just(it)
        } ?: Single.error(MissingApplyInfoException())
    }

    override fun clear() {
        applyInfo = null
    }


}
