package com.normevio.data.model.remote.wizard.question

import com.google.gson.annotations.SerializedName
import com.normevio.data.model.remote.wizard.QuestionRemoteData
import com.normevio.data.model.remote.wizard.answer.AnswerBooleanRemoteData

/**
 * Besides the shared QuestionRemoteData fields, only this type carries falseLabel and trueLabel;
 * answer stays null when no answer was given.
 */
data class QuestionBooleanRemoteData(
	override val type: String,
	override val mandatory: Boolean,
	@SerializedName("question_title") override val questionTitle: String,
	@SerializedName("answer_title") override val answerTitle: String,
	override val heading: String?,
	@SerializedName("false_label") val falseLabel: String,
	@SerializedName("true_label") val trueLabel: String,
	override val answer: AnswerBooleanRemoteData?
): QuestionRemoteData<AnswerBooleanRemoteData>
