/*
 * Maps a FilterBuilder to the public demand filter request, copying its location, radius and
 * package ids, with a fixed limit of 20.
 */
package com.normevio.ui.apply.supplier

import com.normevio.data.model.remote.demand.params.DemandPublicFilterParamsData

fun FilterBuilder.mapToDemandPublicFilterRequest() =
    DemandPublicFilterParamsData(
        latitude = latitude,
        longitude = longitude,
        radius = radius,
        limit = 20,
        packageIds = packageIds,
        null
    )
