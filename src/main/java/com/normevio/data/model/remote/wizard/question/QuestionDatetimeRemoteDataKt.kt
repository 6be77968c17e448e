/*
 * Turns the remote date-time question into the domain QuestionDatetime, copying each field except
 * type.
 */
package com.normevio.data.model.remote.wizard.question

import com.normevio.data.model.remote.wizard.answer.toDomain
import com.normevio.domain.model.wizard.question.QuestionDatetime

fun QuestionDatetimeRemoteData.toDomain() =
    QuestionDatetime(
        isMandatory = mandatory,
        questionTitle = questionTitle,
        answerTitle = answerTitle,
        heading = heading,
        minuteStep = minuteStep,
        answer = answer?.toDomain()
    )
