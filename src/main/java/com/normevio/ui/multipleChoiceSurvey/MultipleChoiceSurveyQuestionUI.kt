/*
 * Parcelable survey answer holding a key, display text and an editable comment.
 */
package com.normevio.ui.multipleChoiceSurvey

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MultipleChoiceSurveyQuestionUI(
    val key: String,
    val value: String,
    var comment: String?,
    val hasTextField: Boolean
) : Parcelable
