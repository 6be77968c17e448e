/*
 * Describes a location question in the wizard as Gson reads it from JSON, with an optional caption
 * alongside the shared question fields.
 */
package com.normevio.data.model.remote.wizard.question

import com.google.gson.annotations.SerializedName
import com.normevio.data.model.remote.wizard.QuestionRemoteData
import com.normevio.data.model.remote.wizard.answer.AnswerLocationRemoteData

/**
 * The caption property has no SerializedName, so Gson matches it to the JSON key caption as is.
 */
data class QuestionLocationRemoteData(
    override val type: String,
    override val mandatory: Boolean,
    @SerializedName("question_title") override val questionTitle: String,
    @SerializedName("answer_title") override val answerTitle: String,
    override val heading: String?,
    val caption: String?,
    override val answer: AnswerLocationRemoteData?
) : QuestionRemoteData<AnswerLocationRemoteData>
