/*
 * Converts a remote datetime option to the domain type; type is not carried over, but the other
 * three fields are.
 */
package com.normevio.data.model.remote.wizard.question.choice

import com.normevio.domain.model.wizard.question.choice.QuestionChoiceOptionDatetime

fun QuestionChoiceOptionDatetimeRemoteData.toDomain(): QuestionChoiceOptionDatetime {
    return QuestionChoiceOptionDatetime(id = this.id, label = this.label, answerFormat = this.answerFormat)
}
