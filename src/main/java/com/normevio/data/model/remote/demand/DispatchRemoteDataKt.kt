/*
 * Copies both dispatch dates unchanged into the domain Dispatch, keeping a null dispatchedAt.
 */
@file:JvmName("DispatchRemoteDataKt")

package com.normevio.data.model.remote.demand

import com.normevio.domain.model.demand.Dispatch

fun DispatchRemoteData.toDomain() = Dispatch(
    deadline = deadline,
    dispatchedAt = dispatchedAt
)
