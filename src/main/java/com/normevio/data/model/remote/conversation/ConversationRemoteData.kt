/*
 * Holds one conversation as Gson deserializes it and converts it to the domain Conversation. The
 * conversion uses the recipient's own mapping and turns the conversation state string into an enum
 * through a local lookup. It hands the proposition state and the last message type to helper
 * objects. Timestamps and optional fields such as city, price and last message content pass
 * through as they are.
 */
package com.normevio.data.model.remote.conversation

import com.google.gson.annotations.SerializedName
import com.normevio.data.model.remote.proposition.PropositionRemoteHelper
import com.normevio.data.model.remote.user.UserRemoteData
import com.normevio.data.model.remote.user.toDomain
import com.normevio.domain.model.conversation.Conversation
import java.io.Serializable
import java.util.Date

data class ConversationRemoteData(
    val id: String,
    val recipient: UserRemoteData,
    val favorite: Boolean,
    val rated: Boolean,
    val state: String,
    @SerializedName("package_id")
    val packageId: String,
    @SerializedName("demand_id")
    val demandId: String,
    @SerializedName("demand_title")
    val demandTitle: String,
    @SerializedName("demand_city")
    val demandCity: String?,
    @SerializedName("proposition_id")
    val propositionId: String,
    @SerializedName("proposition_state")
    val propositionState: String,
    @SerializedName("proposition_price")
    val propositionPrice: Int?,
    @SerializedName("last_message_at")
    val lastMessageAt: Date,
    @SerializedName("last_message_content")
    val lastMessageContent: String?,
    @SerializedName("last_message_content_type")
    val lastMessageContentType: String,
    @SerializedName("unread_count")
    val unreadCount: Int,
    @SerializedName("created_at")
    val createdAt: Date,
    @SerializedName("updated_at")
    val updatedAt: Date,
) : Serializable

/**
 * Wire values for the conversation state, which getState matches exactly and case-sensitively.
 */
private const val ARCHIVED = "archived"
private const val ACTIVE = "active"
private const val PENDING = "pending"
private const val DECLINED = "declined"
private const val DELETED = "deleted"

/**
 * Unknown strings fall back to PENDING instead of failing, so for example "closed" or "Active"
 * both yield PENDING.
 */
private fun getState(state: String): Conversation.ConversationState = when (state) {
    ARCHIVED -> Conversation.ConversationState.ARCHIVED
    ACTIVE -> Conversation.ConversationState.ACTIVE
    PENDING -> Conversation.ConversationState.PENDING
    DECLINED -> Conversation.ConversationState.DECLINED
    DELETED -> Conversation.ConversationState.DELETED
    else -> Conversation.ConversationState.PENDING
}

/**
 * Arguments are positional, so their order must match the Conversation constructor, and swapping
 * two same-typed fields such as the ids would still compile.
 */
fun ConversationRemoteData.toDomain(): Conversation = Conversation(
        id,
        recipient.toDomain(),
        favorite,
        rated,
        getState(state),
        packageId,
        demandId,
        demandTitle,
        demandCity,
        propositionId,
        PropositionRemoteHelper.getState(propositionState),
        propositionPrice,
        lastMessageAt,
        lastMessageContent,
        MessageRemoteHelper.getType(lastMessageContentType),
        unreadCount,
        createdAt,
        updatedAt
    )
