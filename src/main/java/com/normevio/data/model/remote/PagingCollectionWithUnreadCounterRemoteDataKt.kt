@file:JvmName("PagingCollectionWithUnreadCounterRemoteDataKt")

package com.normevio.data.model.remote

import com.normevio.data.model.remote.conversation.ConversationRemoteData
import com.normevio.data.model.remote.conversation.toDomain
import com.normevio.domain.model.PagingCollectionWithUnreadCounter
import com.normevio.domain.model.conversation.Conversation

/**
 * Element order is kept. unreadCount is passed through from the server, not counted from this
 * page's elements.
 */
fun PagingCollectionWithUnreadCounterRemoteData<ConversationRemoteData>.toConversationCollectionDomain(): PagingCollectionWithUnreadCounter<Conversation> {
    return PagingCollectionWithUnreadCounter(this.elements.map { it.toDomain() }, this.paging.toDomain(), this.unreadCount)
}
