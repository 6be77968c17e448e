/*
 * Maps a location answer by converting its single address and drops the type tag.
 */
package com.normevio.data.model.remote.wizard.answer

import com.normevio.domain.model.wizard.answer.AnswerLocation

fun AnswerLocationRemoteData.toDomain() : AnswerLocation = AnswerLocation(
    to = this.to.toDomain()
)
