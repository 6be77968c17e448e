/*
 * Cursor paging markers; PagingCollection treats a null or empty after as the end.
 */
package com.normevio.domain.model

import java.io.Serializable

data class Paging(
    val before: String?,
    val after: String?,
) : Serializable
