/*
 * Paging parameters: a mutable size limit and an optional after value.
 */
package com.normevio.data.model.remote.demand.params

import java.io.Serializable

data class DemandPrivateFilterParamsData(
    var limit: Int,
    var after: String?
) : Serializable
