/*
 * Maps a boolean answer to the domain form and drops the type tag.
 */
package com.normevio.data.model.remote.wizard.answer

import com.normevio.domain.model.wizard.answer.AnswerBoolean

fun AnswerBooleanRemoteData.toDomain() : AnswerBoolean = AnswerBoolean(
    value = this.value
)
