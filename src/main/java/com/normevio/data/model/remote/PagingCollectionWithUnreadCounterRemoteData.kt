package com.normevio.data.model.remote

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Only unreadCount needs an explicit JSON key, "unread_count". The other fields use their property
 * names.
 */
data class PagingCollectionWithUnreadCounterRemoteData<T>(
    val elements: List<T>,
    val paging: PagingRemoteData,
    @SerializedName("unread_count")
    val unreadCount: Int
) : Serializable
