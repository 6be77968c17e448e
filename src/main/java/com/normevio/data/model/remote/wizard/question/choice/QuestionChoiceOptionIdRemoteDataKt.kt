/*
 * Builds the domain id option from id and label; the remote type string is discarded.
 */
package com.normevio.data.model.remote.wizard.question.choice

import com.normevio.domain.model.wizard.question.choice.QuestionChoiceOptionId

fun QuestionChoiceOptionIdRemoteData.toDomain(): QuestionChoiceOptionId {
    return QuestionChoiceOptionId(id = this.id, label = this.label)
}
