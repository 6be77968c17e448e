/*
 * Forwards each conversation operation to the remote conversation source with no local cache or
 * transformation, so results and errors come back exactly as that source emits them.
 */
package com.normevio.repositories

import com.normevio.datasources.sources.conversation.ConversationSource
import com.normevio.domain.model.PagingCollectionWithUnreadCounter
import com.normevio.domain.model.conversation.Conversation

import io.reactivex.Completable
import io.reactivex.Single

/**
 * repository class to handle conversations
 */
class ConversationRepositoryImpl(
    private val remoteSource: ConversationSource.Remote
) : BaseRepository(), ConversationRepository {

    /**
     * Listing maps to the source's supplier-conversation call, and a null tag is forwarded as
     * null.
     */
    override fun getConversations(tag: String?): Single<PagingCollectionWithUnreadCounter<Conversation>> {
        return remoteSource.getSupplierConversations(tag)
    }

    override fun acceptConversation(propositionId: String): Completable {
        return remoteSource.acceptConversation(propositionId)
    }

    override fun declineConversation(propositionId: String): Completable {
        return remoteSource.declineConversation(propositionId)
    }

    override fun getConversation(propositionId: String): Single<Conversation> {
        return remoteSource.getConversation(propositionId)
    }

}
