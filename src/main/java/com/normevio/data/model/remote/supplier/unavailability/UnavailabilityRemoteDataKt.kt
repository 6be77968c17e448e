/*
 * Maps the remote unavailability onto the domain model and the local-storage model; both receive
 * the same parsed begin and end dates, and both dates are null when the dates object is absent.
 */
@file:JvmName("UnavailabilityRemoteDataKt")

package com.normevio.data.model.remote.supplier.unavailability

import com.normevio.data.model.local.supplier.unavailability.UnavailabilityLocalData
import com.normevio.domain.model.supplier.unavailability.Unavailability

fun UnavailabilityRemoteData.toDomain(): Unavailability =
        Unavailability(
                beginAt = dates?.beginDate,
                endAt = dates?.endDate
        )

fun UnavailabilityRemoteData.toLocalData(): UnavailabilityLocalData =
        UnavailabilityLocalData(
                beginAt = dates?.beginDate,
                endAt = dates?.endDate
        )
