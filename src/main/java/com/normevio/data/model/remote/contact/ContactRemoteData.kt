/*
 * Holds one contact as Gson deserializes it, mapping snake_case JSON keys through SerializedName,
 * and converts it to the domain Contact positionally.
 */
package com.normevio.data.model.remote.contact

import com.google.gson.annotations.SerializedName
import com.normevio.domain.model.contact.Contact
import java.io.Serializable

data class ContactRemoteData(
    val id: String,
    @SerializedName("profile_picture_url")
    val profilePictureUrl: String?,
    @SerializedName("rating_count")
    val ratingCount: Int,
    @SerializedName("rating_avg")
    val ratingAverage: Float?,
    @SerializedName("profile_link")
    val profileLink: String?,
    val firstname: String?,
    val lastname: String?,
    val skills: String?,
) : Serializable

/**
 * A null rating average becomes 0f, while every other field passes through unchanged.
 */
fun ContactRemoteData.toDomain(): Contact = Contact(
        id,
        profilePictureUrl,
        ratingCount,
        ratingAverage ?: 0f,
        profileLink,
        firstname,
        lastname,
        skills
    )
