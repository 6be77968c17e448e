/*
 * Pairs one page of elements with cursor-based paging markers.
 */
package com.normevio.domain.model

import java.io.Serializable

data class PagingCollection<T>(
    val elements: List<T>,
    val paging: Paging,
) : Serializable {

    /**
     * An empty after string counts as no further page, the same as null; before is ignored.
     */
    fun hasMoreItems(): Boolean = !paging.after.isNullOrEmpty()

    val isEmpty get() = elements.isEmpty()
}
