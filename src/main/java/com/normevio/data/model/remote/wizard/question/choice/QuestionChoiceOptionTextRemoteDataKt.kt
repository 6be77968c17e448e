/*
 * Maps a remote text option to the domain, keeping id and label and dropping type.
 */
package com.normevio.data.model.remote.wizard.question.choice

import com.normevio.domain.model.wizard.question.choice.QuestionChoiceOptionText

fun QuestionChoiceOptionTextRemoteData.toDomain(): QuestionChoiceOptionText {
    return QuestionChoiceOptionText(id = this.id, label = this.label)
}
