package com.normevio.domain.model.conversation

import com.normevio.domain.model.proposition.Proposition
import com.normevio.domain.model.user.User

import java.io.Serializable
import java.util.Date

/**
 * Represents a conversation.
 */
data class Conversation(
    val id: String,
    /**
     * The full user of the recipient.
     */
    val recipient: User,
    /**
     * Returns true if the conversation is marked as favorite.
     */
    val isFavorite: Boolean,
    /**
     * Returns true if the conversation has been evaluated.
     */
    val isEvaluated: Boolean,
    val state: ConversationState,
    /**
     * The ID of the package related to the conversation.
     */
    val packageId: String,
    /**
     * The ID which can be used to fetch the demand.
     * Should never be null.
     */
    val demandId: String,
    /**
     * The title of the demand related to the conversation.
     * Should never be null.
     */
    val demandTitle: String,
    /**
     * The city of the demand related to the conversation.
     */
    val demandCity: String?,
    /**
     * The ID of the [Proposition] associated to the conversation.
     */
    val propositionId: String,
    /**
     * The state of the [Proposition] associated to the conversation.
     */
    val propositionState: Proposition.State,
    /**
     * The price of the [Proposition] associated to the conversation.
     */
    val propositionPrice: Int?,
    val lastMessageAt: Date,
    val lastMessageContent: String?,
    val lastMessageContentType: MessageContentType,
    val unreadCount: Int,
    val createdAt: Date,
    val updatedAt: Date
) : Serializable {
    /**
     * Java serialization stores enum constants by name, so renaming one breaks reading back
     * earlier serialized conversations; reordering does not.
     */
    enum class ConversationState {
        PENDING, ACTIVE, DELETED, DECLINED, ARCHIVED
    }

    /**
     * Tells how lastMessageContent should be read; like the state, constants are serialized by
     * name, so keep names stable.
     */
    enum class MessageContentType {
        TEXT, MEDIA
    }
}
