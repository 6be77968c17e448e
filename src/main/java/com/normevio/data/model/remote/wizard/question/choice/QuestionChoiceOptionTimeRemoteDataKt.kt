/*
 * Converts a remote time option to the domain, copying id, label and answerFormat; type is
 * dropped.
 */
package com.normevio.data.model.remote.wizard.question.choice

import com.normevio.domain.model.wizard.question.choice.QuestionChoiceOptionTime

fun QuestionChoiceOptionTimeRemoteData.toDomain(): QuestionChoiceOptionTime {
    return QuestionChoiceOptionTime(id = this.id, label = this.label, answerFormat = this.answerFormat)
}
