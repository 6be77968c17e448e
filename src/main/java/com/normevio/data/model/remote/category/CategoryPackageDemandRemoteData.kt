/*
 * Holds a package record as Gson parses it, with the browse form's fields minus the wizard ids,
 * all declared non-null.
 */
package com.normevio.data.model.remote.category

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CategoryPackageDemandRemoteData(
    val id: String,
    @SerializedName("friendly_id")
    val friendlyId: String,
    val name: String,
    val regulation: String,
    val insurance: Boolean,
    val lead: Boolean,
    val presentation: CategoryPackagePresentationRemoteData
) : Serializable
