package com.normevio.data.model.remote.wizard.question

import com.normevio.data.model.remote.wizard.answer.toDomain
import com.normevio.domain.model.wizard.question.QuestionBoolean

/**
 * Helper extension function to convert boolean question remote data object to
 * boolean question domain object.
 *
 * @return QuestionBoolean domain object
 */
fun QuestionBooleanRemoteData.toDomain(): QuestionBoolean{
	// The remote type string is not passed on. A null answer stays null and is not converted, so
	// optional answers survive the mapping.
	return QuestionBoolean(
			isMandatory = this.mandatory,
			questionTitle = this.questionTitle,
			answerTitle = this.answerTitle,
			heading = this.heading,
			falseLabel = this.falseLabel,
			trueLabel = this.trueLabel,

			answer = this.answer?.toDomain()
	)
}
