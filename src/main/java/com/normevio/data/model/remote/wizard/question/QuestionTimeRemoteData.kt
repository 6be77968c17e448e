/*
 * Holds a time question as Gson reads it from JSON, with the snake_case keys mapped onto these
 * properties.
 */
package com.normevio.data.model.remote.wizard.question

import com.google.gson.annotations.SerializedName
import com.normevio.data.model.remote.wizard.QuestionRemoteData
import com.normevio.data.model.remote.wizard.answer.AnswerTimeRemoteData

/**
 * The answer type is fixed to AnswerTimeRemoteData through the QuestionRemoteData type parameter.
 * minuteStep is nullable, so it is null when the JSON has no minute_step.
 */
data class QuestionTimeRemoteData(
    override val type: String,
    override val mandatory: Boolean,
    @SerializedName("question_title") override val questionTitle: String,
    @SerializedName("answer_title") override val answerTitle: String,
    override val heading: String?,
    @SerializedName("minute_step") val minuteStep: Int?,
    override val answer: AnswerTimeRemoteData?
) : QuestionRemoteData<AnswerTimeRemoteData>
