/*
 * Holds a media item's id, URL, nullable mediableId, State and pixel size, and is Serializable so
 * it travels as one object.
 */
package com.normevio.domain.model.media

import java.io.Serializable

data class Media(
    val id: String,
    val url: String,
    val mediableId: String?,
    val state: State,
    val width: Int,
    val height: Int
) : Serializable {

    enum class State {
        SYSTEM_UPLOADED,
        USER_VALIDATED,
        ADMIN_VALIDATED,
        ADMIN_MODERATED,
        USER_DELETED
    }
}
