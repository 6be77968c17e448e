/*
 * Declares the remote conversation contract: a paged listing with an unread counter, fetching one
 * conversation by id, and accepting or declining one.
 */
package com.normevio.datasources.sources.conversation

import com.normevio.domain.model.PagingCollectionWithUnreadCounter
import com.normevio.domain.model.conversation.Conversation
import io.reactivex.Completable
import io.reactivex.Single

interface ConversationSource {

    interface Remote {
        /**
         * A null supplierId is allowed, and the remote implementation forwards it as the after
         * cursor.
         */
        fun getSupplierConversations(supplierId: String?): Single<PagingCollectionWithUnreadCounter<Conversation>>
        fun acceptConversation(conversationId: String): Completable
        fun declineConversation(conversationId: String): Completable
        fun getConversation(conversationId:String):Single<Conversation>
    }
}
