/*
 * Nullable before and after markers; PagingCollection reads only after to decide whether more
 * items exist.
 */
package com.normevio.models

import java.io.Serializable

data class Paging(
        val before: String?,
        val after: String?
) : Serializable
