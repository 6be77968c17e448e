package com.normevio.data.model.remote

import java.io.Serializable

/**
 * Server paging cursors, each nullable.
 */
data class PagingRemoteData(
    val before: String?,
    val after: String?
) : Serializable
