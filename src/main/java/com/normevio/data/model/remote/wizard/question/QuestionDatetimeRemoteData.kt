/*
 * Describes a date-time question in the wizard as Gson reads it from JSON, and its SerializedName
 * annotations map the snake_case keys onto these properties.
 */
package com.normevio.data.model.remote.wizard.question

import com.google.gson.annotations.SerializedName
import com.normevio.data.model.remote.wizard.QuestionRemoteData
import com.normevio.data.model.remote.wizard.answer.AnswerDatetimeRemoteData

/**
 * The type argument fixes the inherited answer as an AnswerDatetimeRemoteData, and minuteStep may
 * be null.
 */
data class QuestionDatetimeRemoteData(
    override val type: String,
    override val mandatory: Boolean,
    @SerializedName("question_title") override val questionTitle: String,
    @SerializedName("answer_title") override val answerTitle: String,
    override val heading: String?,
    @SerializedName("minute_step") val minuteStep: Int?,
    override val answer: AnswerDatetimeRemoteData?
) : QuestionRemoteData<AnswerDatetimeRemoteData>
