/*
 * Maps a date answer to the domain form, passing the raw text through UtilsDateFormat.formatDate.
 */
package com.normevio.data.model.remote.wizard.answer

import com.normevio.data.model.remote.wizard.UtilsDateFormat
import com.normevio.domain.model.wizard.answer.AnswerDate

fun AnswerDateRemoteData.toDomain() : AnswerDate = AnswerDate(
    value = UtilsDateFormat.formatDate(this.value)
)
