/*
 * Serializable page of items in elements, with its metadata in paging.
 */
package com.normevio.data.model.remote

import java.io.Serializable

data class PagingCollectionRemoteData<T>(
    val elements: List<T>,
    val paging: PagingRemoteData
) : Serializable
