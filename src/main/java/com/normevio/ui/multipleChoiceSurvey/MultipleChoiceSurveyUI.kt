/*
 * Parcelable UI model of a survey, so that the whole survey, including its question list, can be
 * written into a Bundle or Intent.
 */
package com.normevio.ui.multipleChoiceSurvey

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MultipleChoiceSurveyUI(
        val title: String,
        val questions: List<MultipleChoiceSurveyQuestionUI>,
        val screenEvent: String,
        val actionEvent: String
) : Parcelable
