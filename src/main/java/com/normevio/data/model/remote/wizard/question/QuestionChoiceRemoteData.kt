package com.normevio.data.model.remote.wizard.question

import com.google.gson.annotations.SerializedName
import com.normevio.data.model.remote.wizard.QuestionRemoteData
import com.normevio.data.model.remote.wizard.answer.AnswerChoiceRemoteData
import com.normevio.data.model.remote.wizard.question.choice.QuestionChoiceOptionRemoteData

/**
 * The out projection on choices lets it hold option subclasses such as the date and datetime ones,
 * which getChoices casts by their type string.
 */
data class QuestionChoiceRemoteData(
	override val type: String,
	override val mandatory: Boolean,
	@SerializedName("question_title") override val questionTitle: String,
	@SerializedName("answer_title") override val answerTitle: String,
	override val heading: String?,
	val choices: ArrayList<out QuestionChoiceOptionRemoteData>,
	override val answer: AnswerChoiceRemoteData?
): QuestionRemoteData<AnswerChoiceRemoteData>
