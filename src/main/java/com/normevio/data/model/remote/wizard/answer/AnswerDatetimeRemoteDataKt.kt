/*
 * Maps a datetime answer to the domain form, passing its text through
 * UtilsDateFormat.formatDatetime.
 */
package com.normevio.data.model.remote.wizard.answer

import com.normevio.data.model.remote.wizard.UtilsDateFormat
import com.normevio.domain.model.wizard.answer.AnswerDatetime

fun AnswerDatetimeRemoteData.toDomain() : AnswerDatetime = AnswerDatetime(
    value = UtilsDateFormat.formatDatetime(this.value)
)
