/*
 * Pairs one page of elements with its page-number paging state.
 */
package com.normevio.domain.model

import java.io.Serializable

data class LegacyPagingCollection<T>(
    val elements: List<T>,
    val paging: LegacyPaging,
) : Serializable {

    /**
     * Depends on nextPage alone; total, perPage and currentPage are not consulted.
     */
    fun hasMoreItems(): Boolean = paging.nextPage != null

    val isEmpty get() = elements.isEmpty()
}
