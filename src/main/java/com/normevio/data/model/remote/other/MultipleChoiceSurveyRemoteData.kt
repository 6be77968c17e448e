/*
 * Survey with a title, its option list and event names read from screen_event and action_event;
 * @Parcelize makes it Parcelable, which relies on each question being Parcelable too.
 */
package com.normevio.data.model.remote.other

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MultipleChoiceSurveyRemoteData(
    val title: String,
    val questions: List<MultipleChoiceSurveyQuestionRemoteData>,
    @SerializedName("screen_event")
    val screenEvent: String,
    @SerializedName("action_event")
    val actionEvent: String
) : Parcelable
