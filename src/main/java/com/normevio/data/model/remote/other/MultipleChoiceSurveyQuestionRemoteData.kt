/*
 * One survey option made of a key, a value and the has_text_field flag; @Parcelize generates its
 * Parcelable implementation.
 */
package com.normevio.data.model.remote.other

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MultipleChoiceSurveyQuestionRemoteData(
    val key: String,
    val value: String,
    @SerializedName("has_text_field")
    val hasTextField: Boolean
) : Parcelable
