/*
 * Maps the remote media choice to the domain form, converting media and dropping the type field.
 */
package com.normevio.data.model.remote.wizard.answer.choice

import com.normevio.data.model.remote.media.toDomain
import com.normevio.domain.model.wizard.answer.choice.AnswerChoiceMedia

fun AnswerChoiceMediaRemoteData.toDomain(): AnswerChoiceMedia = AnswerChoiceMedia(
    value = this.value,
    media = this.media.toDomain()
)
