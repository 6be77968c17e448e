/*
 * Carries out remote conversation operations by passing each call to the conversation API service.
 * Listing turns the API response into a paged collection with an unread counter. A single
 * conversation is mapped to the domain model. Accept and decline return the service's Completable
 * unchanged, so callers only see completion or error.
 */
package com.normevio.datasources.sources.conversation

import com.normevio.data.model.remote.conversation.toDomain
import com.normevio.data.model.remote.toConversationCollectionDomain
import com.normevio.datasources.services.apiservices.ConversationApiService
import com.normevio.domain.model.PagingCollectionWithUnreadCounter
import com.normevio.domain.model.conversation.Conversation
import io.reactivex.Completable
import io.reactivex.Single

class ConversationRemoteSource(private val conversationApiService: ConversationApiService) : ConversationSource.Remote {

    override fun getSupplierConversations(supplierId: String?): Single<PagingCollectionWithUnreadCounter<Conversation>> {
        // The page size is fixed and supplierId goes out as the after cursor, so each call asks for one page
        // of 20.
        return conversationApiService.getSupplierConversations(limit = PAGE_SIZE, after = supplierId)
            .map { it.toConversationCollectionDomain() }
    }

    override fun acceptConversation(conversationId: String): Completable {
        return conversationApiService.acceptConversation(conversationId)
    }

    override fun declineConversation(conversationId: String): Completable {
        return conversationApiService.declineConversation(conversationId)
    }

    override fun getConversation(conversationId: String): Single<Conversation> {
        return conversationApiService.getConversation(conversationId).map { it.toDomain() }
    }

    companion object {
        /**
         * Sent as the limit on every supplier conversation request, so changing it changes how
         * many conversations each page holds.
         */
        private const val PAGE_SIZE: Int = 20
    }
}
