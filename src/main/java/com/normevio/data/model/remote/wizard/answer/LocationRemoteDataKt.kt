@file:JvmName("LocationRemoteDataKt")

package com.normevio.data.model.remote.wizard.answer

import com.normevio.domain.model.wizard.answer.Location

/**
 * Converts the nested coordinates as well, so no remote type leaks out.
 */
fun LocationRemoteData.toDomain(): Location {
    return Location(
        address = address,
        coordinates = coordinates.toDomain()
    )
}
