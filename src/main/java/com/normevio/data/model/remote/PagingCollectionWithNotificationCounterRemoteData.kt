/*
 * Page of items plus an optional notification total.
 */
package com.normevio.data.model.remote

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PagingCollectionWithNotificationCounterRemoteData<T>(
    val elements: List<T>,
    val paging: PagingRemoteData,
    @SerializedName("total_notifications_count")
    val notificationsCount: Int?
) : Serializable
