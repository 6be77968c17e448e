/*
 * Describes a wizard question of the text kind as Gson reads it from JSON, adding an optional
 * caption and length limits to the QuestionRemoteData properties.
 */
package com.normevio.data.model.remote.wizard.question

import com.google.gson.annotations.SerializedName
import com.normevio.data.model.remote.wizard.QuestionRemoteData
import com.normevio.data.model.remote.wizard.answer.AnswerTextRemoteData

/**
 * min_length and max_length map to minLength and maxLength, and either stays null when its key is
 * absent.
 */
data class QuestionTextRemoteData(
    override val type: String,
    override val mandatory: Boolean,
    @SerializedName("question_title")
    override val questionTitle: String,
    @SerializedName("answer_title")
    override val answerTitle: String,
    override val heading: String?,
    val caption: String?,
    @SerializedName("min_length")
    val minLength: Int?,
    @SerializedName("max_length")
    val maxLength: Int?,
    override val answer: AnswerTextRemoteData?
) : QuestionRemoteData<AnswerTextRemoteData>
