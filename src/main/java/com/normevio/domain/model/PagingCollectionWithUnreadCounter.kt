/*
 * Wraps one page of elements with its paging cursor and an unread count.
 */
package com.normevio.domain.model

import java.io.Serializable

data class PagingCollectionWithUnreadCounter<T : Any>(
  val elements: List<T>,
  val paging: Paging,
  val unreadCount: Int
) : Serializable {

  /**
   * True only when paging.after is neither null nor empty.
   */
  fun hasMoreItems() = (paging.after?.isNotEmpty() == true)
  fun isEmpty() = elements.isEmpty()

}
