@file:JvmName("PagingKt")

package com.normevio.data.model.remote

import com.normevio.domain.model.Paging

fun PagingRemoteData.toDomain(): Paging {
    // Either cursor may be null and is copied unchanged, with no check.
    return Paging(before = this.before, after)
}
