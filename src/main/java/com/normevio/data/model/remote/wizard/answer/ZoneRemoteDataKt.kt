/*
 * Builds the domain Zone by converting the location and copying the radius unchanged.
 */
package com.normevio.data.model.remote.wizard.answer

import com.normevio.domain.model.wizard.answer.Zone

fun ZoneRemoteData.toDomain(): Zone {
    return Zone(
        location = this.location.toDomain(),
        radius = this.radius
    )
}
