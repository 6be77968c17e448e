@file:JvmName("ApplyInfoRemoteDataKt")

package com.normevio.data.model.remote.supplier.apply

import com.normevio.data.model.local.supplier.apply.ApplyInfoLocalData
import com.normevio.data.model.remote.supplier.paymentRequirement.toDomain
import com.normevio.data.model.remote.supplier.paymentRequirement.toLocal
import com.normevio.data.model.remote.supplier.unavailability.toDomain
import com.normevio.data.model.remote.supplier.unavailability.toLocalData
import com.normevio.domain.model.supplier.apply.ApplyInfo

/**
 * The plan goes through the older com.normevio.models mapping, while the other two fields use their
 * own domain mappers.
 */
fun ApplyInfoRemoteData.toDomainOld() = ApplyInfo(
    subscriptionPlan = subscriptionPlan.toDomainOld(),
    unavailability = unavailability.toDomain(),
    paymentRequirements = paymentRequirements.toDomain()
)

/**
 * Unlike the other fields, the plan is kept as the older com.normevio.models type, not a local
 * model.
 */
fun ApplyInfoRemoteData.toLocalData() = ApplyInfoLocalData(
    subscriptionPlan = subscriptionPlan.toDomainOld(),
    unavailability = unavailability.toLocalData(),
    paymentRequirements = paymentRequirements.toLocal()
)
