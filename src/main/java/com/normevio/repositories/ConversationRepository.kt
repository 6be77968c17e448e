/*
 * Declares conversation operations: a paged list with an unread counter for a nullable tag, plus
 * accepting, declining or loading one conversation by its proposition id.
 */
package com.normevio.repositories

import com.normevio.domain.model.PagingCollectionWithUnreadCounter
import com.normevio.domain.model.conversation.Conversation

import io.reactivex.Completable
import io.reactivex.Single

/**
 * conversation repository
 */
interface ConversationRepository {

    fun getConversations(tag: String?): Single<PagingCollectionWithUnreadCounter<Conversation>>
    fun acceptConversation(propositionId: String): Completable
    fun declineConversation(propositionId: String): Completable
    fun getConversation(propositionId: String): Single<Conversation>

}
