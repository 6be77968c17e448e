package com.normevio.data.model.remote.wizard.question

import com.google.gson.annotations.SerializedName
import com.normevio.data.model.remote.wizard.QuestionRemoteData
import com.normevio.data.model.remote.wizard.answer.AnswerDateRemoteData

/**
 * Because answer is nullable, an unanswered question maps to a QuestionDate with a null answer.
 */
data class QuestionDateRemoteData(
	override val type: String,
	override val mandatory: Boolean,
	@SerializedName("question_title") override val questionTitle: String,
	@SerializedName("answer_title") override val answerTitle: String,
	override val heading: String?,
	override val answer: AnswerDateRemoteData?
): QuestionRemoteData<AnswerDateRemoteData>
