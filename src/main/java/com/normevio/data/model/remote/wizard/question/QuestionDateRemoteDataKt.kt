package com.normevio.data.model.remote.wizard.question

import com.normevio.data.model.remote.wizard.answer.toDomain
import com.normevio.domain.model.wizard.question.QuestionDate

/**
 * Helper extension function to convert date question remote object to
 * valid domain object.
 *
 * @return QuestionDate domain object
 */
fun QuestionDateRemoteData.toDomain(): QuestionDate{
	// The remote type string is dropped. A null answer stays null and is not converted.
	return QuestionDate(
			isMandatory = this.mandatory,
			questionTitle = this.questionTitle,
			answerTitle = this.answerTitle,
			heading = this.heading,

			answer = this.answer?.toDomain()
	)
}
