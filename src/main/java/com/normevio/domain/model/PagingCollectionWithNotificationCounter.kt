/*
 * One cursor-paged page of elements plus an optional notification count.
 */
package com.normevio.domain.model

import java.io.Serializable

data class PagingCollectionWithNotificationCounter<T>(
    val elements: List<T>,
    val paging: Paging,
    val notificationsCount: Int?,
) : Serializable {

    /**
     * Same end rule as PagingCollection: a null or empty after means the last page, whatever
     * notificationsCount holds.
     */
    fun hasMoreItems(): Boolean = !paging.after.isNullOrEmpty()

    val isEmpty get() = elements.isEmpty()
}
