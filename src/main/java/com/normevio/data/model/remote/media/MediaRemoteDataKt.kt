/*
 * Converts a remote media record into the domain Media, translating the raw state string into an
 * enum and lifting metadata width and height to the top level.
 */
package com.normevio.data.model.remote.media

import com.normevio.domain.model.media.Media

/**
 * Exact server state strings; the match below is case-sensitive.
 */
private const val USER_DELETED = "user_deleted"
private const val SYSTEM_UPLOADED = "system_uploaded"
private const val USER_VALIDATED = "user_validated"
private const val ADMIN_MODERATED = "admin_moderated"
private const val ADMIN_VALIDATED = "admin_validated"

fun MediaRemoteData.toDomain() = Media(
    id = id,
    url = url,
    mediableId = mediableId,
    state = when (state) {
        // Any other string, such as "User_Deleted" or an unlisted state, falls through to
        // SYSTEM_UPLOADED instead of throwing.
        USER_DELETED -> Media.State.USER_DELETED
        SYSTEM_UPLOADED -> Media.State.SYSTEM_UPLOADED
        USER_VALIDATED -> Media.State.USER_VALIDATED
        ADMIN_MODERATED -> Media.State.ADMIN_MODERATED
        ADMIN_VALIDATED -> Media.State.ADMIN_VALIDATED
        else -> Media.State.SYSTEM_UPLOADED
    },
    width = metadata.width,
    height = metadata.height
)
