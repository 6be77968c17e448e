/*
 * Converts an address payload into the domain Address, converting its coordinates as well.
 */
package com.normevio.data.model.remote.wizard.answer

import com.normevio.domain.model.wizard.answer.Address

fun AddressRemoteData.toDomain() : Address = Address(
    address,
    city,
    coordinates.toDomain()
)
