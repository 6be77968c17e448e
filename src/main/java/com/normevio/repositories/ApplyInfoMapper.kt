package com.normevio.repositories

import com.normevio.data.model.local.supplier.apply.ApplyInfoLocalData
import com.normevio.data.model.local.supplier.apply.toDomain
import com.normevio.domain.model.supplier.apply.ApplyInfo
import io.reactivex.functions.Function

/**
 * A stateless object, so the one instance can be shared across streams.
 */
object ApplyInfoMapper : Function<ApplyInfoLocalData, ApplyInfo> {
    override fun apply(requestLocalData: ApplyInfoLocalData): ApplyInfo =
        requestLocalData.toDomain()
}
