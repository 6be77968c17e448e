package com.normevio.data.model.remote.wizard.question

import com.normevio.data.model.remote.wizard.answer.toDomain
import com.normevio.data.model.remote.wizard.exception.UnsupportedAnswerException
import com.normevio.data.model.remote.wizard.exception.UnsupportedQuestionException
import com.normevio.data.model.remote.wizard.question.choice.QuestionChoiceOptionDateRemoteData
import com.normevio.data.model.remote.wizard.question.choice.QuestionChoiceOptionDatetimeRemoteData
import com.normevio.data.model.remote.wizard.question.choice.QuestionChoiceOptionRemoteData
import com.normevio.domain.model.wizard.answer.AnswerChoicesMultiple
import com.normevio.domain.model.wizard.answer.AnswerChoicesSingle
import com.normevio.domain.model.wizard.question.QuestionChoices
import com.normevio.domain.model.wizard.question.QuestionChoicesMultiple
import com.normevio.domain.model.wizard.question.QuestionChoicesSingle
import com.normevio.domain.model.wizard.question.choice.QuestionChoiceOption
import com.normevio.domain.model.wizard.question.choice.QuestionChoiceOptionDate
import com.normevio.domain.model.wizard.question.choice.QuestionChoiceOptionDatetime
import com.normevio.domain.model.wizard.question.choice.QuestionChoiceOptionId
import com.normevio.domain.model.wizard.question.choice.QuestionChoiceOptionText
import com.normevio.domain.model.wizard.question.choice.QuestionChoiceOptionTime
import kotlin.Throws

/**
 * Helper method to abstract the choices list process away from the outer
 * extension function.
 * Choices of an unsupported type are ignored.
 *
 * @param choices ArrayList of choice objects
 * @return ArrayList of choice domain objects
 */
private fun getChoices(choices: ArrayList<out QuestionChoiceOptionRemoteData>
): ArrayList<QuestionChoiceOption>{
	// Results are collected in a mutable list and copied into an ArrayList on return, because that
	// is the type the domain constructors take.
	val result = mutableListOf<QuestionChoiceOption>()
	// Input order is kept. An empty input gives an empty list.
	choices.forEach { choice ->
		val questionChoice = when(choice.type){
			// Simple QuestionChoiceOption objects.
			"option" -> QuestionChoiceOptionId(
					id = choice.id,
					label = choice.label
			)
			"text" -> QuestionChoiceOptionText(
					id = choice.id,
					label = choice.label
			)
			// QuestionChoiceOptionDatetime objects.
			"date" -> {
				// The cast throws ClassCastException unless a "date" choice was deserialized as
				// QuestionChoiceOptionDateRemoteData.
				val dateChoice = choice as QuestionChoiceOptionDateRemoteData
				QuestionChoiceOptionDate(
						id = choice.id,
						label = choice.label,
						answerFormat = dateChoice.answerFormat
				)
			}
			"time" -> {
				// A "time" choice must be a QuestionChoiceOptionDatetimeRemoteData instance, or
				// the cast throws.
				val timeChoice = choice as QuestionChoiceOptionDatetimeRemoteData
				QuestionChoiceOptionTime(
						id = choice.id,
						label = choice.label,
						answerFormat = timeChoice.answerFormat
				)
			}
			"datetime" -> {
				// A "datetime" choice must be a QuestionChoiceOptionDatetimeRemoteData instance,
				// or the cast throws.
				val datetimeChoice = choice as QuestionChoiceOptionDatetimeRemoteData
				QuestionChoiceOptionDatetime(
						id = choice.id,
						label = choice.label,
						answerFormat = datetimeChoice.answerFormat
				)
			}
			// Choices of any other type are not supported.
			else -> null
		}
		// Unsupported (null) choices are skipped, all others are added to result.
		questionChoice?.let{ result.add(questionChoice) }
	}
	// The returned ArrayList is a new instance, separate from the mutable list above.
	return ArrayList(result)
}

/**
 * Helper extension function to convert ChoiceQuestion data objects to valid domain
 * objects.
 *
 * Depending on the type, the generic ChoiceQuestion object is branched out to
 * a single or a multiple choice domain object.
 *
 * @return QuestionChoices domain object
 */
@Throws(UnsupportedAnswerException::class, UnsupportedQuestionException::class)
fun QuestionChoiceRemoteData.toDomain(): QuestionChoices{
	return when(type){
		"single_choice" -> QuestionChoicesSingle(
			isMandatory = this.mandatory,
			questionTitle = this.questionTitle,
			answerTitle = this.answerTitle,
			heading = this.heading,
			choices = getChoices(this.choices) as ArrayList<QuestionChoiceOptionId>,

			answer = this.answer?.toDomain() as AnswerChoicesSingle?
		)
		"multiple_choices" -> QuestionChoicesMultiple(
			isMandatory = this.mandatory,
			questionTitle = this.questionTitle,
			answerTitle = this.answerTitle,
			heading = this.heading,
			choices = getChoices(this.choices),

			answer = this.answer?.toDomain() as AnswerChoicesMultiple?
		)
		// Any other question type throws an UnsupportedQuestionException.
		else -> throw UnsupportedQuestionException()
	}
}
