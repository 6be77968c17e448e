/*
 * Serializable page of items in the legacy format, with its pagination block.
 */
package com.normevio.data.model.remote

import java.io.Serializable

data class LegacyPagingCollectionRemoteData<T>(
    val collection: List<T>,
    val pagination: PaginationRemoteData
) : Serializable
