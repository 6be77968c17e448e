/*
 * Converts stored addresses to and from domain Address, passing all three fields in constructor
 * order.
 */
@file:JvmName("AddressLocalDataKt")

package com.normevio.data.model.local.user

import com.normevio.domain.model.user.Address

fun AddressLocalData.toDomain() = Address(latitude, longitude, locality)

fun Address.toLocal() = AddressLocalData(latitude, longitude, locality)
