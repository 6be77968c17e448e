/*
 * Maps a remote time answer to its domain form, passing the raw string through
 * UtilsDateFormat.formatTime and dropping the type tag.
 */
@file:JvmName("AnswerTimeRemoteDataKt")

package com.normevio.data.model.remote.wizard.answer

import com.normevio.data.model.remote.wizard.UtilsDateFormat
import com.normevio.domain.model.wizard.answer.AnswerTime

fun AnswerTimeRemoteData.toDomain(): AnswerTime {
    return AnswerTime(value = UtilsDateFormat.formatTime(value))
}
