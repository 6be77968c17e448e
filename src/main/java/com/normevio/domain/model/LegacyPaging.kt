/*
 * Page-number paging metadata; LegacyPagingCollection reads a null nextPage as meaning no further
 * page.
 */
package com.normevio.domain.model

import java.io.Serializable

data class LegacyPaging(
    val perPage: Int,
    val total: Int,
    val currentPage: Int,
    val previousPage: Int?,
    val nextPage: Int?,
) : Serializable
