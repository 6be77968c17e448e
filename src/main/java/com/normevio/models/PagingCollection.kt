/*
 * Wraps one page of elements together with its Paging markers.
 */
package com.normevio.models

import java.io.Serializable

data class PagingCollection<T>(
        val elements: List<T>,
        val paging: Paging
): Serializable{

    fun isEmpty() = elements.isEmpty()

    /**
     * An empty after string counts the same as null, so no further items.
     */
    fun hasMoreItems() = !paging.after.isNullOrEmpty()
}
