/*
 * Maps a remote date option to its domain form, copying id, label and answerFormat and dropping
 * type.
 */
package com.normevio.data.model.remote.wizard.question.choice

import com.normevio.domain.model.wizard.question.choice.QuestionChoiceOptionDate

fun QuestionChoiceOptionDateRemoteData.toDomain(): QuestionChoiceOptionDate {
    return QuestionChoiceOptionDate(id = this.id, label = this.label, answerFormat = this.answerFormat)
}
