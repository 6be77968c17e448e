/*
 * Maps a remote text answer to its domain form, passing the string through unchanged.
 */
@file:JvmName("AnswerTextRemoteDataKt")

package com.normevio.data.model.remote.wizard.answer

import com.normevio.domain.model.wizard.answer.AnswerText

fun AnswerTextRemoteData.toDomain(): AnswerText {
    return AnswerText(value = value)
}
