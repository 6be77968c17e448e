/*
 * Describes a wizard question of the photos kind as Gson reads it from JSON, filling the
 * properties that QuestionRemoteData requires.
 */
package com.normevio.data.model.remote.wizard.question

import com.google.gson.annotations.SerializedName
import com.normevio.data.model.remote.wizard.QuestionRemoteData
import com.normevio.data.model.remote.wizard.answer.AnswerPhotosRemoteData

/**
 * answer is null when the JSON has none, and both titles are read from snake_case keys.
 */
data class QuestionPhotosRemoteData(
    override val type: String,
    override val mandatory: Boolean,
    @SerializedName("question_title")
    override val questionTitle: String,
    @SerializedName("answer_title")
    override val answerTitle: String,
    override val heading: String?,
    override val answer: AnswerPhotosRemoteData?
) : QuestionRemoteData<AnswerPhotosRemoteData>
