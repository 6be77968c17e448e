/*
 * Maps a message content type string from remote data to the domain
 * Conversation.MessageContentType.
 */
package com.normevio.data.model.remote.conversation

import com.normevio.domain.model.conversation.Conversation

object MessageRemoteHelper {

    private const val TYPE_TEXT = "text"
    private const val TYPE_MEDIA = "media"

    /**
     * Only the exact strings "text" and "media" are matched; any other value, such as "Media" or
     * "video", falls back to TEXT instead of failing.
     */
    fun getType(state: String): Conversation.MessageContentType {
        return when (state) {
            TYPE_TEXT -> Conversation.MessageContentType.TEXT
            TYPE_MEDIA -> Conversation.MessageContentType.MEDIA
            else -> Conversation.MessageContentType.TEXT
        }
    }

}
